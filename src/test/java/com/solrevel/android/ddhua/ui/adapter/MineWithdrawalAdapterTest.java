/*
 * Tests how MineWithdrawalAdapter shows withdrawal amounts in a 3-column grid as the stored count
 * of right answers changes, with and without the server config's desensitization switch. answered
 * saves that count, notifies the adapter and runs a fixed-size measure and layout, since the
 * RecyclerView has no window. rows reduces each row to its text and the suffix of its badge
 * drawable's resource name, so one string compares the whole grid.
 */
package com.solrevel.android.ddhua.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.network.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineWithdrawalAdapterTest {

    private final RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
    private final MineWithdrawalAdapter adapter = new MineWithdrawalAdapter();

    /**
     * residue and type steer the badge. In every assertion the residue-0 item gets tag6 and the
     * residue-1, type-1 item gets tag, while the type-2 item gets tag2, tag3 or tag5 depending on
     * how much is unlocked.
     */
    private static WithdrawItemV3 item(String balance, int residue, int type) {
        WithdrawItemV3 item = new WithdrawItemV3();
        item.balance = balance;
        item.residue = residue;
        item.type = type;
        return item;
    }

    private void answered(int totalTrue) {
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(totalTrue);
        DBManager.getInstance().saveQuizRecord(record);
        // notifyDataSetChanged followed by measure and layout rebinds every row against the new
        // stored count.
        adapter.notifyDataSetChanged();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    /**
     * "text|badge" of each row.
     */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            ImageView tag = row.findViewById(R.id.item_mine_withdrawal_tag);
            // The shadow drawable keeps the resource id it was created from. The part of its entry
            // name after the last underscore names the badge, so an entry ending in "_tag2" gives
            // "tag2".
            String name = rv.getResources().getResourceEntryName(shadowOf(tag.getDrawable()).getCreatedFromResId());
            rows.append(((TextView) row.findViewById(R.id.item_mine_withdrawal_tv)).getText())
                    .append('|').append(name.substring(name.lastIndexOf('_') + 1)).append(' ');
        }
        return rows.toString().trim();
    }

    private int textColour(int pos) {
        return ((TextView) rv.getChildAt(pos).findViewById(R.id.item_mine_withdrawal_tv)).getCurrentTextColor();
    }

    @Test
    public void lockedAmountsShowQuestionMarksAndBadgesFollowResidueAndType() {
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
        rv.setAdapter(adapter);
        List<WithdrawItemV3> items = new ArrayList<>();
        items.add(item("0.3", 1, 1));
        items.add(item("300", 1, 2));
        items.add(item("50", 0, 2));
        adapter.addItems(items);

        // The SDK's question-mark count is the answer count at which the 300 stops showing as
        // question marks: one less shows "???元", and exactly that count shows "300元".
        int unlock = XSBusiSdk.getQuestionMarkNum();
        answered(unlock - 1);
        assertEquals("0.3元|tag ???元|tag2 50元|tag6", rows());
        answered(unlock);
        assertEquals("0.3元|tag 300元|tag3 50元|tag6", rows());
        // Before any selection, item 0 has the selected colour.
        assertEquals(0xFFED4D33, textColour(0));
        adapter.setSelectItem(1);
        // Laying out again applies the new selection: item 0 falls back to the plain colour, and
        // item 1 takes the selected one.
        answered(unlock);
        assertEquals(0xFF1C1C1C, textColour(0));
        assertEquals(0xFFED4D33, textColour(1));

        // Desensitized: 20 answers show part of the 300, 40 the whole amount.
        JSONObject switches = LocalServer.config().getJSONObject("switches");
        Object saved = switches.get("desensitization");
        switches.put("desensitization", true);
        try {
            answered(19);
            assertEquals("0.3元|tag ???元|tag2 50元|tag6", rows());
            answered(20);
            // With the switch on, 20 answers show only a partly hidden amount with badge tag5, and
            // 40 answers show the full amount.
            assertEquals("0.3元|tag ??.3元|tag5 50元|tag6", rows());
            answered(40);
            assertEquals("0.3元|tag 300元|tag3 50元|tag6", rows());
        } finally {
            switches.put("desensitization", saved);
        }
    }
}
