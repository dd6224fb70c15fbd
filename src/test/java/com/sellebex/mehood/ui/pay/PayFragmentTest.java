package com.sellebex.mehood.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.room.HotelPage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PayFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() {
        Host.start();
        main = Host.main().get();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Store.Order order() {
        return Host.backend().order(Host.screen(main).getArguments().getInt("id"));
    }

    /** Waits for the result page; returns it. */
    private View result() {
        Host.waitFor(() -> Host.screen(main) instanceof PayResultFragment);
        return Host.screen(main).getView();
    }

    /** Job 30: the pay page offers the order's pay methods and the balance; paying by balance takes it there and says paid. */
    @Test
    public void payByBalance() throws Exception {
        View pay = HotelPage.payPage(main, "13800138000", "会员预付·无早");
        Store.Order order = order();
        assertEquals(String.format("确认支付￥%.2f", order.price), Host.text(pay, R.id.tv_pay));
        assertTrue(shown(pay, R.id.ll_ali) && shown(pay, R.id.ll_wx) && shown(pay, R.id.ll_balance));
        assertEquals(R.mipmap.item_chose_circle, icon(pay, R.id.img_ali));
        Host.waitFor(() -> Host.text(pay, R.id.tv_balance).equals("储值：￥888"));
        HotelPage.tap(pay.findViewById(R.id.ll_balance));
        assertEquals(R.mipmap.item_chose_circle, icon(pay, R.id.img_balance));
        assertEquals(R.mipmap.item_chose_circle_grey, icon(pay, R.id.img_ali));

        HotelPage.tap(pay.findViewById(R.id.tv_pay));
        View result = result();
        assertEquals("支付成功", Host.text(result, R.id.tv_state));
        assertEquals(R.mipmap.item_chose_circle_big, icon(result, R.id.img_state));
        assertEquals(3, order.status);
        assertEquals(888 - order.price, Host.backend().user("13800138000").balance, 0.001);
    }

    /** Job 30 rule: a guest's order has no balance to pay with: only Alipay and WeChat show. */
    @Test
    public void guestOrderOffersNoBalance() throws Exception {
        View pay = HotelPage.payPage(main, null, "门市价");
        assertTrue(shown(pay, R.id.ll_ali) && shown(pay, R.id.ll_wx));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_balance).getVisibility());
    }

    /** Job 30 rule: too little balance: the stand-in's message, a failed result, the order still unpaid. */
    @Test
    public void tooLittleBalanceFails() throws Exception {
        View pay = HotelPage.payPage(main, "13700137000", "会员预付·无早");
        Store.Order order = order();
        HotelPage.tap(pay.findViewById(R.id.ll_balance));
        HotelPage.tap(pay.findViewById(R.id.tv_pay));
        View result = result();
        assertEquals("余额不足", Host.toast());
        assertEquals("支付失败", Host.text(result, R.id.tv_state));
        assertEquals(R.mipmap.ic_state_layout_empty, icon(result, R.id.img_state));
        assertEquals(1, order.status);
        assertEquals(0, Host.backend().user("13700137000").balance, 0);
    }

    /** Job 31: Alipay gets the order string off the main thread; its answer here (4000, unpaid) shows as a failure. */
    @Test
    public void alipayUnpaidShowsFailure() throws Exception {
        // Nothing leaves this machine: the SDK's calls to Alipay's servers go to a closed local port.
        // Left in place, as the SDK still uploads its log after it has answered.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        View pay = HotelPage.payPage(main, "13800138000", "会员预付·无早");
        Store.Order order = order();
        // The SDK refuses a call within 3 s of the clock after the last one (vendor-facts §2).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        HotelPage.tap(pay.findViewById(R.id.tv_pay));
        View result = result();
        assertEquals("支付失败", Host.text(result, R.id.tv_state));
        assertEquals("alipay", order.payKey);
        assertEquals(1, order.status);
    }
}
