/*
 * Only wraps a framework AlertDialog, with show and a small Builder; the support library's
 * AlertDialog is itself a Dialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

//Stand-in for the support library's AlertDialog: hands on to the framework's AlertDialog
public class AlertDialog
{
    private final android.app.AlertDialog mDialog;

    private AlertDialog (android.app.AlertDialog dialog)
    {
        mDialog = dialog;
    }

    public void show ()
    {
        mDialog.show();
    }

    public static class Builder
    {
        private final android.app.AlertDialog.Builder mBuilder;

        public Builder (Context context)
        {
            mBuilder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setMessage (CharSequence message)
        {
            mBuilder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton (int textId, DialogInterface.OnClickListener listener)
        {
            mBuilder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton (int textId, DialogInterface.OnClickListener listener)
        {
            mBuilder.setNegativeButton(textId, listener);
            return this;
        }

        public AlertDialog create ()
        {
            return new AlertDialog(mBuilder.create());
        }
    }
}
