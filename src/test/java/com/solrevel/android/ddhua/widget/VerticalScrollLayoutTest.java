/*
 * Checks under Robolectric that VerticalScrollLayout builds one child view per list item from
 * whichever adapter was set last, and that it is flipping once it has items. Each adapter is set
 * before its list is filled, so the layout has to pick up the adapter's later setList call;
 * setting a second adapter rebuilds the children from that adapter.
 */
package com.solrevel.android.ddhua.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.UserBean;
import com.solrevel.android.ddhua.ui.adapter.TurntableScroollAdapter;
import com.solrevel.android.ddhua.ui.adapter.UserVerticalScroollAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerticalScrollLayoutTest {

    @Test
    public void tickerShowsTheListGivenAfterItsAdapterAndFlips() {
        VerticalScrollLayout ticker = new VerticalScrollLayout(RuntimeEnvironment.getApplication(), null);
        UserVerticalScroollAdapter adapter = new UserVerticalScroollAdapter();
        ticker.setAdapter(adapter);
        List<UserBean> users = new ArrayList<>();
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head1));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head2));
        adapter.setList(users);
        // The list given after setAdapter still reaches the layout: two users give two children,
        // and the ticker is flipping.
        assertEquals(2, ticker.getChildCount());
        assertTrue(ticker.isFlipping());

        TurntableScroollAdapter turntable = new TurntableScroollAdapter();
        ticker.setAdapter(turntable);
        // subList(0, 1) keeps only the first user, so the rebuilt layout must hold one child, not
        // the two left by the first adapter.
        turntable.setList(users.subList(0, 1));
        assertEquals(1, ticker.getChildCount());
        // item_user_text is read to tell which adapter built the child, since the turntable
        // adapter's line contains 转盘; the text is passed as the failure message, so a failing run
        // shows what was actually shown.
        String text = ((TextView) ticker.getChildAt(0).findViewById(R.id.item_user_text)).getText().toString();
        assertTrue(text, text.contains("转盘"));
    }
}
