package com.mitara.common.networkv2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitara.common.core.ui.StoreServerRule;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.model.gameReservation.GameReservationData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The game reservations' two requests and what the page is given of them. */
@RunWith(RobolectricTestRunner.class)
public class GameReservationModelTest {
    @Rule
    public StoreServerRule store = new StoreServerRule();

    final ArrayList<Object> shown = new ArrayList<>();

    @Test
    public void anEarlierFailureOfTheBookedListIsNotHeldAgainstALaterFetch() {
        GameReservationModel model = new GameReservationModel(new IView<Boolean, ArrayList<GameReservationData>>() {
            @Override
            public void onUpdateView(int requestId, Boolean more, ArrayList<GameReservationData> data) {
                shown.add(data == null ? "nothing" : new ArrayList<>(data));
            }

            @Override
            public void onRequestError(Throwable ex) {
            }
        });
        // neither list answers: the page gets nothing and offers a refresh
        store.server.fault("/appstore/api/v1_5/GameSubcribe/MySub", 500, "down");
        store.server.fault("/appstore/api/v1_6/AppManager/gamebooking", 500, "down");
        model.fetchData();
        StoreServerRule.waitFor(() -> shown.size() == 1);
        assertEquals("nothing", shown.get(0));

        // the booked list answers (empty), the games open to booking still don't
        store.server.clearFaults();
        store.server.fault("/appstore/api/v1_6/AppManager/gamebooking", 500, "down");
        model.fetchData();
        StoreServerRule.waitFor(() -> shown.size() == 2);
        // the page gets the no-reservation header, not the refresh offer
        assertTrue(shown.get(1) instanceof ArrayList);
        ArrayList<?> list = (ArrayList<?>) shown.get(1);
        assertEquals(1, list.size());
        assertEquals(0, ((GameReservationData) list.get(0)).mDataType);
    }
}
