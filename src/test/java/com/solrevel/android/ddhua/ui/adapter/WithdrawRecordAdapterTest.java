/*
 * Checks WithdrawRecordAdapter's rows for three withdrawal records, laid out at a fixed size
 * without a window. Each row's title follows the amount, the price and tips colours follow the
 * status, and the price shows the record's amount exactly as given.
 */
package com.solrevel.android.ddhua.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.valrera.android.xsbusi.module.WithdrawRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordAdapterTest {

    private static WithdrawRecord record(String amount, int status) {
        WithdrawRecord record = new WithdrawRecord();
        record.amount = amount;
        // Date and info are not checked; only amount and status decide what the test looks at.
        record.date = "2024-05-01";
        record.info = "info" + status;
        record.status = status;
        return record;
    }

    @Test
    public void rowsShowTitleByAmountAndColourByStatus() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        WithdrawRecordAdapter adapter = new WithdrawRecordAdapter();
        rv.setAdapter(adapter);
        List<WithdrawRecord> records = new ArrayList<>();
        records.add(record("0.3", 1));
        records.add(record("30", 2));
        records.add(record("50", 0));
        adapter.addItems(records);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);

        // Only the 0.3 record gets the first title; 30 and 50 share the second.
        String[] titles = {"新手专享提现", "常规提现", "常规提现"};
        // Status 1 takes the first colour, while statuses 2 and 0 share the other.
        int[] colours = {0xFF5FC82A, 0xFFED5B42, 0xFFED5B42};
        assertEquals(3, rv.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = rv.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.item_withdraw_title_tv)).getText().toString());
            TextView price = row.findViewById(R.id.item_withdraw_price_tv);
            assertEquals(records.get(i).amount, price.getText().toString());
            assertEquals(colours[i], price.getCurrentTextColor());
            // The tips text takes the same colour as the price.
            assertEquals(colours[i], ((TextView) row.findViewById(R.id.item_withdraw_tips_tv)).getCurrentTextColor());
        }
    }
}
