/*
 * Posts events of two types through the shared RxBus and checks that each subscriber, filtered by
 * class, receives only events of its own type. It also checks that a subscriber receives nothing
 * after its Disposable is disposed.
 */
package com.solrevel.android.ddhua.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RxBusTest {

    @Test
    public void eventsReachTheSubscribersOfTheirTypeOnly() {
        List<Object> amounts = new ArrayList<>();
        List<Object> texts = new ArrayList<>();
        Disposable d1 = RxBus.getInstance().toObservable(UserAmountMsg.class).subscribe(amounts::add);
        Disposable d2 = RxBus.getInstance().toObservable(String.class).subscribe(texts::add);
        UserAmountMsg msg = new UserAmountMsg().setType(1).setAmount("1.5");
        RxBus.getInstance().post(msg);
        RxBus.getInstance().post("hello");
        d1.dispose();
        // Posted after d1 was disposed, so the amounts list must still hold only the first
        // message.
        RxBus.getInstance().post(new UserAmountMsg().setType(2));
        d2.dispose();

        assertEquals(1, amounts.size());
        assertEquals(msg, amounts.get(0));
        assertEquals(1, texts.size());
        assertEquals("hello", texts.get(0));
    }
}
