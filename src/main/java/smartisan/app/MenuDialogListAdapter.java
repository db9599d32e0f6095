package smartisan.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import smartisan.widget.R;

/**
 * Rows of a MenuDialog: one label each, and the listener at the same index runs when its row is
 * tapped, after the dialog is dismissed.
 */
public class MenuDialogListAdapter extends BaseAdapter {

    public final Context mContext;
    public final List<String> mLabels;
    public final List<View.OnClickListener> mListeners;
    public MenuDialog mDialog;

    public MenuDialogListAdapter(Context context, List<String> labels,
            List<View.OnClickListener> listeners) {
        mContext = context;
        mLabels = labels;
        mListeners = listeners;
    }

    public void setDialog(MenuDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public int getCount() {
        return mLabels.size();
    }

    @Override
    public String getItem(int position) {
        return mLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(mContext).inflate(R.layout.menu_dialog_list_item,
                    parent, false);
        }
        row.setText(mLabels.get(position));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (position < mListeners.size() && mListeners.get(position) != null) {
                    mListeners.get(position).onClick(v);
                }
            }
        });
        return row;
    }
}
