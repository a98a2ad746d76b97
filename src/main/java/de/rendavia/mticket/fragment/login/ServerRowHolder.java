/*
 * Holds the icon and label views of one server row, looked up once at inflate so later binds skip
 * findViewById.
 */
package de.rendavia.mticket.fragment.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.rentero.mobile.android.R;

final class ServerRowHolder {
    ImageView iconView;
    TextView labelView;

    public ServerRowHolder(View view) {
        iconView = view.findViewById(R.id.img_icon);
        labelView = view.findViewById(R.id.tv_label);
    }
}
