/*
 * Saves the activity's chart to the gallery as a JPEG at quality 85 and reports the outcome in a
 * toast. The file name is built from today's date, the current game name and the analysed period
 * count.
 */
package app.lotto;

import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import tw.com.belsato.StatisAdvMainActivity;

public class SaveImageClickListener implements View.OnClickListener
{
	public final StatisAdvMainActivity activity;

	public SaveImageClickListener(StatisAdvMainActivity activity)
	{
		this.activity = activity;		
	}
			
	@Override
	public void onClick(View v) 
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(new Date());
        // The name has the form date_game_近N期_分析圖表.jpg, with the date formatted as yyyy-MM-dd.
        String imgName = String.format("%s_%s_近%s期_分析圖表.jpg", format,  activity.gameNames.get(activity.lottoType), StatisAdvMainActivity.getPeriod(activity));
        // The description is set only for the saved image and is cleared right after saving, so
        // the on-screen chart goes back to having none.
        StatisAdvMainActivity.getResultChart(activity).setDescription(imgName+" by 樂透方程式!");
        boolean  result  = StatisAdvMainActivity.getResultChart(activity).saveToGallery(imgName, 85);
        Toast.makeText(activity, (result ? "儲存成功":"儲存失敗"), Toast.LENGTH_SHORT).show();
        StatisAdvMainActivity.getResultChart(activity).setDescription("");
	}
}
