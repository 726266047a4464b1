// Stand-in for the plugin's question list page: a plain Activity.
package com.unionyy.mobile.meipai.feedback.ui

import android.app.Activity

class MeipaiFeedbackQActivity : Activity()
