package com.cyrozo.ixrodex.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Runs a job on a worker thread and hands its result to the UI thread, optionally behind a
 * progress dialog.
 */
public class UiThread {

    /** The two halves of a job. */
    public interface UIThreadEvent {
        void runInUi(String tag, Object out, boolean error, float progress);

        Object runInThread(String tag, Object in, Publisher publisher);
    }

    /** Lets the worker report progress to the UI thread while it runs. */
    public static class Publisher {
        private final UiThread owner;

        Publisher(UiThread owner) {
            this.owner = owner;
        }

        public void publishProgress(final float progress) {
            owner.activity.runOnUiThread(() -> owner.event.runInUi(owner.tag, null, false, progress));
        }
    }

    private final Activity activity;
    private String tag = "";
    private Object object;
    private String dialogMessage;
    private boolean dialogCancelable;
    private UIThreadEvent event;

    private UiThread(Activity activity) {
        this.activity = activity;
    }

    public static UiThread init(Activity activity) {
        return new UiThread(activity);
    }

    /** The input handed to runInThread. */
    public UiThread setObject(Object object) {
        this.object = object;
        return this;
    }

    /** Shows a progress dialog with this message while the job runs. */
    public UiThread showDialog(String message, boolean cancelable) {
        this.dialogMessage = message;
        this.dialogCancelable = cancelable;
        return this;
    }

    public void start(UIThreadEvent event) {
        this.event = event;
        final ProgressDialog dialog;
        if (dialogMessage != null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(dialogMessage);
            dialog.setCancelable(dialogCancelable);
            dialog.show();
        } else {
            dialog = null;
        }
        final Publisher publisher = new Publisher(this);
        new Thread(() -> {
            Object out = null;
            boolean error = false;
            try {
                out = event.runInThread(tag, object, publisher);
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }
            final Object result = out;
            final boolean failed = error;
            activity.runOnUiThread(() -> {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                event.runInUi(tag, result, failed, 1f);
            });
        }).start();
    }
}
