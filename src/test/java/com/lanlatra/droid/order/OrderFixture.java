package com.lanlatra.droid.order;

import static com.lanlatra.droid.StandInSupport.post;
import static com.lanlatra.droid.StandInSupport.waitFor;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatra.droid.order.list.OrderListActivity;
import com.lanlatra.droid.order.list.OrderListFragment;
import com.truckmaster.customer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;
import apistub.ApiServer.State;
import apistub.ApiServer.State.Order;

/**
 * Orders for the order screens' tests: a booked order of a stand-in user, the stand-in's driver-side
 * paths (stub/order/...) that move it on, and the order list's tabs, rows and buttons.
 */
public final class OrderFixture {

    private OrderFixture() {
    }

    /**
     * A booked order of u from People's Square to the Bund (as submit_order leaves it): waiting for
     * a driver, car type 1, 10 t at 50 yuan a ton; settlement 1 prepay (30%) or 2 pay later.
     */
    public static Order order(State.User u, int settlement) {
        State st = ApiServer.state();
        Order o = new Order();
        o.id = st.nextId();
        o.userId = u.id;
        o.orderNo = "YD" + o.id;
        o.vehicleType = "1";
        o.vehicleTypeDesc = "小型货车";
        o.startAddress = "人民广场";
        o.startLat = 31.2317;
        o.startLon = 121.4752;
        o.endAddress = "外滩";
        o.endLat = 31.2400;
        o.endLon = 121.4900;
        o.fromDate = "2030-01-02 08:00";
        o.createDate = State.now();
        o.fromName = "王先生";
        o.fromTel = "13800001111";
        o.toName = "赵女士";
        o.toTel = "13800002222";
        o.cargoMedium = "钢材";
        o.cargoWeight = "10";
        o.unitAmountTon = 50;
        o.orderAmount = 500;
        o.settlement = settlement;
        o.prepayAmount = settlement == 1 ? 150 : 0;
        o.referencePrice = "45-45";
        o.rebateAmount = "0";
        o.distance = "1.6";
        o.status = 1;
        o.submitted = true;
        st.orders.add(0, o);
        return o;
    }

    /**
     * Moves a booked order on: to 3 (accepted), 4 (loaded) or 5 (delivered) through the driver's
     * stub/ paths; 6 completes it as a confirmed receipt does; 99 cancels it as its user did.
     */
    public static Order moveTo(Order o, int status) {
        if (status >= 3 && status <= 6) {
            post("stub/order/accept", "order_id", o.id, "driver_id", "d1");
        }
        if (status >= 4 && status <= 6) {
            post("stub/order/load", "order_id", o.id, "tare_weight", "5", "gross_weight", "15");
        }
        if (status >= 5 && status <= 6) {
            post("stub/order/deliver", "order_id", o.id, "tare_weight", "5", "gross_weight", "15");
        }
        if (status == 6) {
            o.status = 6;
            o.isCompleted = true;
            o.displayConfirmReceiptBtn = false;
        } else if (status == 99) {
            State.CancelReason c = new State.CancelReason();
            c.id = "2";
            c.cancelBy = "user";
            c.cancelReasonsLabel = "重复下单";
            c.cancelDate = State.now();
            o.cancelReasons = c;
            o.status = 99;
        }
        return o;
    }

    /**
     * The order list as MyActivity opens it (OrderListActivity.launch), once its tabs (in service,
     * completed, cancelled) have loaded the given numbers of orders.
     */
    public static OrderListActivity openList(int servicing, int completed, int cancelled) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra("keyIndex", OrderListActivity.INDEX_SERVICING);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        waitFor(() -> loaded(tab(activity, 0), servicing) && loaded(tab(activity, 1), completed)
                && loaded(tab(activity, 2), cancelled));
        return activity;
    }

    /** Whether a tab shows n orders (0: its no-data view, the first in flOrderListEmptyParent). */
    private static boolean loaded(OrderListFragment tab, int n) {
        ViewGroup empty = (ViewGroup) tab.getView().findViewById(R.id.flOrderListEmptyParent);
        return tab.getAdapter().getItemList().size() == n && (n > 0 || empty.getChildAt(0).isShown());
    }

    /** The list fragment of a tab (0 in service, 1 completed, 2 cancelled). */
    public static OrderListFragment tab(OrderListActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && ((OrderListFragment) f).getIndex() == index) {
                return (OrderListFragment) f;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** A laid-out row of a tab. */
    public static View row(OrderListFragment tab, int position) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.lvOrderList);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the view's text shows on the screen. */
    public static boolean shown(View root, int id) {
        View v = root.findViewById(id);
        return v != null && v.isShown();
    }

    /** The texts of the order buttons (ids tvOrderListButton...) shown under root, in layout order. */
    public static List<String> buttons(View root) {
        List<String> out = new ArrayList<>();
        collectButtons(root, out);
        return out;
    }

    private static void collectButtons(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getId() != View.NO_ID
                && view.getResources().getResourceEntryName(view.getId()).startsWith("tvOrderListButton")) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
