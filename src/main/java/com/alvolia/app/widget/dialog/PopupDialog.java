/*
 * A dropdown menu built on a Dialog. Callers fill it through getMenu().add, then call
 * showAsDropdown to place the window under an anchor and show it. Menu and MenuAdapter share the
 * same list instance, so each add appears in the ListView once the adapter is notified. A row tap
 * passes the matching MenuItem to the listener and closes the dialog.
 */
package com.alvolia.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolia.app.R;

import java.util.ArrayList;
import java.util.List;

public class PopupDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Menu mMenu;
    private OnMenuItemClickListener mListener;

    /**
     * Kept so showAsDropdown can measure the inflated layout to size the window.
     */
    private View mRootView;
    private MenuAdapter mMenuAdapter;


    public PopupDialog(Context context) {
        this(context, R.style.PopupDialog);
    }

    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected PopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.PopupDialog);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    /**
     * Called from the constructors, so the menu, the adapter and the content view exist before any
     * add or show call.
     */
    private void init() {
        mRootView = this.getLayoutInflater().inflate(R.layout.menu_popupdialog, null, false);
        ListView listView = (ListView) mRootView.findViewById(R.id.listView);

        mMenu = new Menu();
        mMenuAdapter = new MenuAdapter(mMenu);
        listView.setAdapter(mMenuAdapter);

        this.setContentView(mRootView);

        listView.setOnItemClickListener(this);
    }

    /**
     * 此方法,先设置listener,再刷新menu并显示在anchor下方
     */
    public void showAsDropdown(View anchor, OnMenuItemClickListener listener) {
        // Each call replaces the previous listener, so only the listener from the latest call gets
        // clicks.
        mListener = listener;

        mMenuAdapter.notifyDataSetChanged();

        Window dialogWindow = getWindow();
        // END|TOP gravity means the x and y offsets are measured from the top-right corner, and
        // lp.x = 0 keeps the window flush right.
        dialogWindow.setGravity(Gravity.END | Gravity.TOP);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // getBottom is relative to the anchor's parent and not to the screen, so the dialog lines
        // up only when that parent starts at the window top.
        lp.y = anchor.getBottom();// 新位置Y坐标
        dialogWindow.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);//是否使用屏外触摸取消

        // UNSPECIFIED specs let the root report its natural width from the current rows, so the
        // window wraps the longest item.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mRootView.measure(widthSpec, heightSpec);
        lp.width = mRootView.getMeasuredWidth();

        // The attributes are applied again because the width is changed after the first
        // setAttributes.
        dialogWindow.setAttributes(lp);

        show();
    }

    public Menu getMenu() {
        return mMenu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter shows, so the row and the item match. The
        // dialog is dismissed even when no listener is set.
        if (mListener != null)
            mListener.onMenuItemClick(mMenu.getMenuItems().get(position));

        dismiss();
    }

    /**
     * 菜单,ListView的Adapter
     */
    private class MenuAdapter extends BaseAdapter {
        /**
         * This is the same list instance the Menu holds, not a copy.
         */
        private List<MenuItem> mMenuItems;

        public MenuAdapter(Menu menu) {
            mMenuItems = menu.getMenuItems();
        }

        @Override
        public int getCount() {
            return mMenuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mMenuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call.
            View view = PopupDialog.this.getLayoutInflater().inflate(R.layout.item_menu, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            View v = view.findViewById(R.id.view_divide);

            // An icon id of 0 or below counts as no icon and collapses the ImageView.
            if (mMenuItems.get(position).getIconId() > 0)
                iv.setImageResource(mMenuItems.get(position).getIconId());
            else
                iv.setVisibility(View.GONE);

            tv.setText(mMenuItems.get(position).getItemName());

            // The last row hides its divider. With 3 items, position 2 hides it and positions 0
            // and 1 show it. INVISIBLE keeps the row height unchanged.
            if (position == mMenuItems.size() - 1)
                v.setVisibility(View.INVISIBLE);
            else
                v.setVisibility(View.VISIBLE);

            return view;
        }
    }


    public class Menu {

        private List<MenuItem> mMenuItems = new ArrayList<MenuItem>();

        public List<MenuItem> getMenuItems() {
            return mMenuItems;
        }

        public void add(int id, String itemName, int iconId) {
            MenuItem menuItem = new MenuItem(id, itemName, iconId);
            mMenuItems.add(menuItem);

            // The adapter is refreshed on each add, so items added while the dialog is showing
            // appear at once.
            mMenuAdapter.notifyDataSetChanged();
        }
    }


    public class MenuItem {
        private int id;
        private String itemName;
        private int iconId;

        public MenuItem(int id, String itemName, int iconId) {
            this.id = id;
            this.itemName = itemName;
            this.iconId = iconId;
        }

        public int getId() {
            return id;
        }

        public String getItemName() {
            return itemName;
        }

        public int getIconId() {
            return iconId;
        }

    }


    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }
}
