/*
 * Dialog button listener that does nothing, so the button only closes its dialog.
 */
package cn.rentafen.kuaixiyiShop.util;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
