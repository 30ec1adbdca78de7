/*
 * Resets the random-pick screen when the game type changes. The number grid gets "?" placeholders:
 * six for positions 0 and 2, five for position 1. The special-number grid and its title are shown,
 * with a single "?", only for position 2, and hidden for 0 and 1.
 */
package app.lotto;

import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.RandomActivity;

public class RandomSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final RandomActivity activity;

   public RandomSpinnerListener(RandomActivity inntent) {
      activity = inntent;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position,
         long id) {
      String[] array = null;
      // One placeholder for the single special number used by position 2.
      String[] aa_array = {"?"};
      String ii = "" + position;
      switch (position) {
         case 0:
            array = new String[] { "?", "?", "?", "?", "?", "?" };
            RandomActivity.getSpecialNumberGrid(this.activity).setVisibility(View.GONE);
            RandomActivity.getSpecialNumberTitle(this.activity).setVisibility(View.GONE);
            break;
         case 2:
            array = new String[] { "?", "?", "?", "?", "?", "?" };
            RandomActivity.getSpecialNumberAdapter(this.activity).numbers = aa_array;
            RandomActivity.getSpecialNumberGrid(this.activity).setAdapter(
                  RandomActivity.getSpecialNumberAdapter(this.activity));
            RandomActivity.getSpecialNumberGrid(this.activity).setVisibility(View.VISIBLE);
            RandomActivity.getSpecialNumberTitle(this.activity).setVisibility(View.VISIBLE);
            break;
         case 1:
            array = new String[] { "?", "?", "?", "?", "?" };
            RandomActivity.getSpecialNumberGrid(this.activity).setVisibility(View.GONE);
            RandomActivity.getSpecialNumberTitle(this.activity).setVisibility(View.GONE);
            break;
         default:
      }

      RandomActivity.getNumberAdapter(this.activity).numbers = array;
      // Setting the adapter again makes the grid redraw with the placeholders just assigned.
      RandomActivity.getNumberGrid(this.activity).setAdapter(
            RandomActivity.getNumberAdapter(this.activity));

   }

   /**
    * With nothing selected, the grids keep whatever they last showed.
    */
   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }

}
