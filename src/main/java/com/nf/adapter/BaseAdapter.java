package com.nf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import nf.manager.VersionLogger;

/**
 * Base of every adapter kept by AdapterManager. The hooks are empty; subclasses override the ones
 * they need.
 */
public class BaseAdapter extends VersionLogger {
    public Activity mActivity;

    public void handlePushData(boolean fromLaunch) {
    }

    public void myHandleMessage(Message msg) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
