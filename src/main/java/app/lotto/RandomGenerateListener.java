/*
 * Generates a random pick for the game chosen in the activity's type spinner and shows it in the
 * number grid. Spinner id 0 draws 6 distinct numbers from 1 to 49, id 1 draws 5 from 1 to 39, and
 * id 2 asks PickGenerator38 for six main numbers plus one special number, which it puts in the
 * special-number grid.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.RandomActivity;

public class RandomGenerateListener implements View.OnClickListener
{

	public final RandomActivity activity;

	public RandomGenerateListener(RandomActivity intent)
	{
		this.activity = intent;
	}

	@Override
	public void onClick(View v)
	{
		String[] array = null;
		new StringBuilder().append(RandomActivity.getLottoTypeSpinner(this.activity).getSelectedItemId()).toString();
		switch ((int) RandomActivity.getLottoTypeSpinner(this.activity).getSelectedItemId())
		{
		case 0:
		{
			int[] n1 = new int[49];
			for (int i = 0; i <= 49 - 1; i++)
			{
				n1[i] = i + 1;
			}
			// Fisher–Yates shuffle: step i swaps slot i with a random slot from i to 48, so the
			// leading slots hold distinct values. Example: i=0 and Math.random()=0.5 give a=24,
			// which swaps 1 with 25.
			for (int i = 0; i <= 49 - 1; i++)
			{
				int tmp = 0;
				int a = i + (int) (Math.random() * (49 - i));
				tmp = n1[i];
				n1[i] = n1[a];
				n1[a] = tmp;
			}
			array = new String[] { String.valueOf(n1[0]), String.valueOf(n1[1]), String.valueOf(n1[2]),
					String.valueOf(n1[3]), String.valueOf(n1[4]), String.valueOf(n1[5]) };
			break;
		}
		case 2:
		{
			PickGenerator38 pick = new PickGenerator38();
			int scramblePool[] = pick.shufflePool();
			array = new String[] { String.valueOf(scramblePool[0]), String.valueOf(scramblePool[1]),
					String.valueOf(scramblePool[2]), String.valueOf(scramblePool[3]), String.valueOf(scramblePool[4]),
					String.valueOf(scramblePool[5]) };
			int singlePick[] = pick.pickOne();
			// Only the first element of pickOne's result is shown.
			String[] aa_array = { new StringBuilder().append(singlePick[0]).toString() };
			RandomActivity.getSpecialNumberAdapter(this.activity).numbers = aa_array;
			RandomActivity.getSpecialNumberGrid(this.activity).setAdapter(RandomActivity.getSpecialNumberAdapter(this.activity));
			break;
		}
		case 1:
		{
			int[] n1 = new int[39];
			for (int i = 0; i <= 39 - 1; i++)
			{
				n1[i] = i + 1;
			}
			for (int i = 0; i <= 39 - 1; i++)
			{
				int tmp = 0;
				int a = i + (int) (Math.random() * (39 - i));
				tmp = n1[i];
				n1[i] = n1[a];
				n1[a] = tmp;
			}
			int[] aa = new int[] { n1[0], n1[1], n1[2], n1[3], n1[4] };
			array = new String[] { String.valueOf(aa[0]), String.valueOf(aa[1]), String.valueOf(aa[2]),
					String.valueOf(aa[3]), String.valueOf(aa[4]) };
			break;
		}
		default:
			break;
		}
		// Setting the adapter again after replacing numbers makes the grid redraw with the new
		// values.
		RandomActivity.getNumberAdapter(this.activity).numbers = array;
		RandomActivity.getNumberGrid(this.activity).setAdapter(RandomActivity.getNumberAdapter(this.activity));
	}

}
