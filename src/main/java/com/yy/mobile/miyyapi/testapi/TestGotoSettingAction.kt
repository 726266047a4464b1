/*
 * Declares a setting-action interface and an implementation, both with no members.
 */
package com.yy.mobile.miyyapi.testapi

interface ITestGotoSettingAction

class TestGotoSettingAction : ITestGotoSettingAction
