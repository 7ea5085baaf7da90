/*
 * Subclass that adds nothing; all Unity hosting and SDK bridging comes from its parent.
 */
package com.elvavio.en;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
