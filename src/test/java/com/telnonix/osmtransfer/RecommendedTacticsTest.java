/*
 * Checks the built-in recommended tactics. The menu lists each one as a prefixed "name |
 * formation" row. Tapping the first row opens a detail screen whose twelve texts give the name,
 * the formation, the style, the three line widths, marking, offside, tackling and the three bar
 * labels.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

public class RecommendedTacticsTest extends AppTestCase {

    @Test
    public void aRecommendedTacticShowsEveryFieldAsText() {
        TacticasRecomMenu menu = start(TacticasRecomMenu.class, (String) null);
        assertEquals(Arrays.asList("\uD83D\uDD79  Fast counter | 4\u20134\u20132-A", "\uD83D\uDD79  Possession | 4\u20133\u20133-A",
                "\uD83D\uDD79  Defensive wall | 5\u20134\u20131-A"), rows((ListView) menu.findViewById(R.id.listview1)));

        tapRow((ListView) menu.findViewById(R.id.listview1), 0);
        TacticasRecomView view = next(menu, TacticasRecomView.class);

        // The texts are expected in screen order. The title carries a longer prefix than the menu
        // row, plus three spaces. The bars appear only through their "NN% - label" texts, with no
        // raw numbers.
        assertEquals(Arrays.asList("\uD83D\uDD79\uFE0F   Fast counter", "4\u20134\u20132-A", "Counter-attack", "Forwards: central",
                "Midfielders: wide", "Defenders: central", "Zonal marking", "Offside trap", "Normal tackling",
                "65% - High pressing", "30% - Counter-attack", "85% - Very fast tempo"), tacticFields(view));
    }
}
