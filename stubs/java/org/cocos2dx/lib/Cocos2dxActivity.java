// Stand-in for Cocos2d-x's engine activity: a plain Activity; the engine's renderer is not here, so it draws nothing.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
