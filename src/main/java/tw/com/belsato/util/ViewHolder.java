package tw.com.belsato.util;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one list or grid row, kept in the row's tag so a recycled row is not looked up
 * again.
 */
public class ViewHolder {
	public ImageView imageView;
	public TextView textView;
	public TextView c1;
	public TextView c2;
	public TextView c3;
	public TextView tv_lotto_name;
	public TextView tv_method_name;
	public TextView tv_lotto_sel_num;
	public CheckBox c0;
	public CheckBox checkbox_id;
}
