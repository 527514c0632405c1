// Stand-in for Unity's game activity, which no registry serves: an empty screen.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
