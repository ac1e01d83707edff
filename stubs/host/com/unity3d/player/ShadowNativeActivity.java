// Stand-in for Unity's native side under Robolectric: android.app.NativeActivity.onCreate
// would load Unity's libmain.so through the class loader; here it only runs Activity.onCreate.
// The other NativeActivity callbacks reach native methods, which Robolectric leaves as no-ops.
package com.unity3d.player;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
	@RealObject
	private NativeActivity real;

	@Implementation
	protected void onCreate(Bundle savedInstanceState) {
		Shadow.directlyOn(real, Activity.class, "onCreate", ClassParameter.from(Bundle.class, savedInstanceState));
	}
}
