/*
 * Builds an ImageTextFragment and hands it the layout id, view id, text and an image address
 * through an arguments Bundle under fixed keys, with IMG_HOLDER always 0.
 */
package com.cytetor.lead.fragment;

import android.os.Bundle;

public final class LeadFragmentFactory {
    public static ImageTextFragment newInstance(int layoutId, int viewId, int mask, String text) {
        // Only mask bit 16 is read; when it is set the address is empty.
        String url = (mask & 0x10) != 0 ? "" : "https://static.example/mirTVnotice/tvapp/mirrcastTVhelpandroidpage1.png";
        ImageTextFragment fragment = new ImageTextFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LAYOUT_ID", layoutId);
        bundle.putInt("VIEW_ID", viewId);
        bundle.putString("TEXT", text);
        bundle.putInt("IMG_HOLDER", 0);
        bundle.putString("IMG_URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }
}
