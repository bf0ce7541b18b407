/*
 * Walks the shop reached from the additional menu against the server state: catalog, product
 * detail and specs, cart changes, checkout, the orders list and paying an order. Before each test,
 * signIn drops any saved cart id and all server carts, clears the app's static store and cart
 * caches, and waits for fresh store settings. Tests seed carts and orders directly in the server
 * state, open screens by clicking rows, and check both the views and the server objects the app
 * changes. parcelled round-trips screen arguments through a Parcel, and payOrderInItsPage fetches
 * the payment page over HTTP in the browser's place.
 */
package ru.lanvinia.argus.parent_part.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanvinia.argus.AppRun.layout;
import static ru.lanvinia.argus.AppRun.row;
import static ru.lanvinia.argus.AppRun.texts;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildrenMainFragment;
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment;
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart;
import ru.lanvinia.argus.parent_part.shop.basket.view.CartFragment;
import ru.lanvinia.argus.parent_part.shop.catalog.models.ShopCategory;
import ru.lanvinia.argus.parent_part.shop.catalog.view.CategoryFragment;
import ru.lanvinia.argus.parent_part.shop.catalog.view.ShopMainFragment;
import ru.lanvinia.argus.parent_part.shop.checkout.view.CheckoutOrderFragment;
import ru.lanvinia.argus.parent_part.shop.core.StoreSettings;
import ru.lanvinia.argus.parent_part.shop.my_orders.models.OrderModel;
import ru.lanvinia.argus.parent_part.shop.payment.PaymentFragment;
import ru.lanvinia.argus.parent_part.shop.products.models.ProductDetail;
import ru.lanvinia.argus.parent_part.shop.products.models.ShopProduct;
import ru.lanvinia.argus.parent_part.shop.products.view.ProductDetailFragment;
import ru.lanvinia.argus.parent_part.shop.products.view.ProductSpecsFragment;
import ru.lanvinia.argus.parent_part.shop.products.view.ProductsFragment;
import standin.ShopData;
import standin.State;

/** The shop, from the additional menu: catalog, products, cart, checkout, orders, payment. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends StandInTest {

    private static final String LOGIN = "79001112233";
    /**
     * The signed-in account's server object; savedCart writes its settings and the tests read them
     * back.
     */
    private State.Account account;
    private MainActivity main;

    @Before
    public void signIn() {
        account = server.state().account(LOGIN);
        // Without "common" the account has no saved cart id, so the shop creates a new cart unless
        // a test saves one.
        account.settings.remove("common");
        server.state().shop.carts.clear();
        // Static caches are cleared so values from an earlier test cannot satisfy the waits here
        // and in openCart.
        StoreSettings.cacheModel = null;
        Cart.Companion.setCachedCart(null);
        Cart.Companion.setCachedProductCount(0);
        main = AppRun.login(LOGIN, "Parol123");
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof MyChildrenMainFragment, 5000));
        // Store settings load after login and bring the account token and cart count, so tests
        // start only once they are cached.
        assertTrue(AppRun.idleUntil(() -> StoreSettings.cacheModel != null, 5000));
    }

    /** A saved cart of the account with these variants and quantities. */
    private ShopData.Cart savedCart(int... variantAndQuantity) {
        // Arguments are pairs of variant id and quantity: savedCart(101, 2, 104, 1) gives items
        // ci-101 × 2 and ci-104 × 1, 3 units in all. An odd count of arguments throws on the
        // missing quantity. nanoTime keeps cart ids distinct within a run.
        ShopData.Cart c = new ShopData.Cart();
        c.id = "cart-" + System.nanoTime();
        for (int i = 0; i < variantAndQuantity.length; i += 2) {
            ShopData.CartItem item = new ShopData.CartItem();
            item.id = "ci-" + variantAndQuantity[i];
            item.variant_id = variantAndQuantity[i];
            item.quantity = variantAndQuantity[i + 1];
            c.items.add(item);
        }
        // The cart is put on the server and its id written to the account's common.shop.cartId
        // setting, which is where the app finds a saved cart.
        server.state().shop.carts.put(c.id, c);
        JsonObject shop = new JsonObject();
        shop.addProperty("cartId", c.id);
        JsonObject common = new JsonObject();
        common.add("shop", shop);
        account.settings.add("common", common);
        return c;
    }

    private ShopData.Order unpaidOrder() {
        ShopData.Order o = new ShopData.Order();
        o.id = "ord-" + System.nanoTime();
        // Order number and item id grow with the order count, so each call gives a new order
        // numbered from 2000 up.
        o.number = 2000 + server.state().shop.orders.size();
        o.user_uuid = account.uuid;
        o.date = "2024-10-01T12:00:00";
        o.shipping_method_id = 1;
        o.payment_method_id = 2;
        ShopData.OrderItem i = new ShopData.OrderItem();
        i.id = 5000 + server.state().shop.orders.size();
        i.variant_id = 103;
        i.slug = "backpack";
        i.name = "Рюкзак школьный";
        i.price = 2490;
        i.quantity = 1;
        o.items.add(i);
        server.state().shop.orders.add(o);
        return o;
    }

    private ShopMainFragment openShop() {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menu_add_items);
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof AdditionalMenuFragment, 5000));
        // Opens the shop from the additional menu's list by its row text.
        row(AppRun.shown(main).getView().findViewById(R.id.list), "Магазин").performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(main) instanceof ShopMainFragment, 5000));
        return (ShopMainFragment) AppRun.shown(main);
    }

    /** Waits for the shop's own cart (the menu's count can come first) and opens the cart screen. */
    private CartFragment openCart(ShopMainFragment shop, int count) {
        // Both the cached cart and the expected unit count are awaited, e.g. 4 for quantities 1, 2
        // and 1.
        assertTrue(waitFor(() -> Cart.Companion.getCachedCart() != null && Cart.Companion.getCachedProductCount() == count));
        shop.getView().findViewById(R.id.ivBasket).performClick();
        return await(CartFragment.class);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T await(Class<T> type) {
        // Fails with the type's simple name after 5 s; the unchecked cast follows the isInstance
        // check.
        assertTrue("no " + type.getSimpleName(), AppRun.idleUntil(() -> type.isInstance(AppRun.shown(main)), 5000));
        return (T) AppRun.shown(main);
    }

    private static boolean waitFor(Supplier<Boolean> condition) {
        return AppRun.idleUntil(condition::get, 5000);
    }

    private static MaterialDialog dialog() {
        // Waits up to 5 s for the latest dialog to be a showing MaterialDialog and returns the
        // latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** A screen's arguments as the system hands them back after it restarts the process: through a parcel. */
    private static Bundle parcelled(Fragment f) {
        Parcel p = Parcel.obtain();
        // Reading must start at position 0, since writing leaves the position at the end; the
        // test's class loader lets the argument classes be rebuilt, so a Parcelable whose write
        // and read disagree shows up in the assertions.
        p.writeBundle(f.getArguments());
        p.setDataPosition(0);
        Bundle back = p.readBundle(ShopTest.class.getClassLoader());
        // Recycled only after the bundle has been read out.
        p.recycle();
        return back;
    }

    private int quantity(ShopData.Cart c, int variant) {
        // Sums every item of that variant; 0 if there is none.
        return c.items.stream().filter(i -> i.variant_id == variant).mapToInt(i -> i.quantity).sum();
    }

    @Test
    public void storeSettingsAndCartBadge() {
        // The store settings carry an account token that the server maps back to this account.
        assertEquals(account, server.state().shopTokens.get(StoreSettings.cacheModel.getAccount_token()));
        ShopMainFragment shop = openShop();
        // no saved cart: the shop makes one and saves its id in the settings
        assertTrue(waitFor(() -> account.settings.has("common")));
        // The saved id must name a cart that exists on the server, and an empty cart hides the
        // badge.
        String cartId = account.settings.getAsJsonObject("common").getAsJsonObject("shop").get("cartId").getAsString();
        assertTrue(server.state().shop.carts.containsKey(cartId));
        assertEquals(View.GONE, shop.getView().findViewById(R.id.tvProductCountInBasket).getVisibility());

        // a saved cart: the count comes with the store settings and shows on the menu and the shop
        savedCart(101, 2, 104, 1);
        // Store settings are fetched again so the saved cart's count, 2 + 1 = 3, reaches the
        // cache.
        main.presenter.getStoreSettings();
        assertTrue(waitFor(() -> Cart.Companion.getCachedProductCount() == 3));
        // The shop is opened again so its screen is built with the new count.
        shop = openShop();
        TextView badge = shop.getView().findViewById(R.id.tvProductCountInBasket);
        assertTrue(waitFor(() -> "3".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE));
    }

    @Test
    public void catalogToProductDetailAndCart() {
        ShopMainFragment shop = openShop();
        // Page 0 of the shop holds the catalog.
        row(shop.getFragments().get(0).getView().findViewById(R.id.list), "Школьные товары").performClick();
        CategoryFragment category = await(CategoryFragment.class);
        // Arguments are checked after a parcel round trip, as after a process restart.
        assertEquals("Школьные товары", ((ShopCategory) parcelled(category).getParcelable("CATEGORY_ITEM")).getName());
        row(category.getView().findViewById(R.id.list), "Канцелярия").performClick();
        ProductsFragment products = await(ProductsFragment.class);
        View list = products.getView().findViewById(R.id.list);
        assertNotNull(row(list, "45.50 ₽"));
        row(list, "Тетрадь 48 листов");
        ((SearchView) products.getView().findViewById(R.id.searchView)).setQuery("ручк", false);
        // setQuery with false filters without submitting; laying the list out rebinds it, leaving
        // one match.
        layout(list);
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount());
        row(list, "Ручка синяя").performClick();

        ProductDetailFragment detail = await(ProductDetailFragment.class);
        assertEquals("Ручка синяя", ((ShopProduct) parcelled(detail).getParcelable("PRODUCT_ITEM")).getName());
        View v = detail.getView();
        // The description arrives after the screen opens, hence the wait.
        assertTrue(waitFor(() -> "Шариковая ручка, синие чернила".equals(((TextView) v.findViewById(R.id.tvDescription)).getText().toString())));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) v.findViewById(R.id.viewPager)).getAdapter().getCount());
        row(v.findViewById(R.id.listShipping), "Доставка в школу:");
        v.findViewById(R.id.tvSpecs).performClick();
        ProductSpecsFragment specs = await(ProductSpecsFragment.class);
        // Laid out on each poll so the specs rows exist to read.
        assertTrue(waitFor(() -> {
            layout(specs.getView());
            return texts(specs.getView()).containsAll(List.of("Общие", "Цвет:", "Синий"));
        }));
        assertEquals("Синий", ((ProductDetail) parcelled(specs).getParcelable("PRODUCT_DETAIL")).getProperties().get(0).getValue());
        // Back returns to the same detail screen, whose view v is used below.
        main.onBackPressed();
        await(ProductDetailFragment.class);

        // add to cart, then plus and minus in the dialog
        String cartId = Cart.Companion.getCachedCart().getId();
        // This is the server cart the app has cached, so its quantities follow each click.
        ShopData.Cart cart = server.state().shop.carts.get(cartId);
        v.findViewById(R.id.bAddToBasket).performClick();
        // Adding puts one unit in the cart and opens a quantity dialog whose plus and minus change
        // both the server cart and the cached count.
        assertTrue(waitFor(() -> quantity(cart, 101) == 1));
        MaterialDialog d = dialog();
        d.getCustomView().findViewById(R.id.ivPlus).performClick();
        assertTrue(waitFor(() -> quantity(cart, 101) == 2 && Cart.Companion.getCachedProductCount() == 2));
        d.getCustomView().findViewById(R.id.ivMinus).performClick();
        assertTrue(waitFor(() -> quantity(cart, 101) == 1));
        // Once the product is in the cart, the add button reads as a way to the cart.
        assertEquals("Перейти в корзину", ((TextView) v.findViewById(R.id.bAddToBasket)).getText().toString());
    }

    @Test
    public void cartChangeRemoveAndClear() {
        // Quantities 1 + 2 + 1 give the 4 units openCart waits for.
        ShopData.Cart cart = savedCart(101, 1, 102, 2, 104, 1);
        ShopMainFragment shop = openShop();
        CartFragment cartScreen = openCart(shop, 4);
        View list = cartScreen.getView().findViewById(R.id.list);
        View empty = cartScreen.getView().findViewById(R.id.emptyLabel);
        assertFalse(empty.isShown());
        // rows sorted by name
        assertEquals("Рубашка белая", texts(((ViewGroup) list).getChildAt(0)).get(0));
        // After plus and minus, variant 101 has 2 units and 102 has 1.
        row(list, "Ручка синяя").findViewById(R.id.ivPlus).performClick();
        assertTrue(waitFor(() -> quantity(cart, 101) == 2));
        row(list, "Тетрадь 48 листов").findViewById(R.id.ivMinus).performClick();
        assertTrue(waitFor(() -> quantity(cart, 102) == 1));
        // Removing the third product leaves two items, 2 + 1 = 3 units, which the header then
        // shows.
        row(list, "Рубашка белая").findViewById(R.id.ivRemove).performClick();
        assertTrue(waitFor(() -> cart.items.size() == 2));
        // "remove all" deletes the rows of the cart on screen: wait until the removal's cart is drawn
        assertTrue(waitFor(() -> texts(cartScreen.getView()).contains("Товары (3)")));

        // The screen's own remove button clears the whole cart after confirmation.
        cartScreen.getView().findViewById(R.id.ivRemove).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(waitFor(() -> cart.items.isEmpty()));
        assertTrue(waitFor(() -> texts(cartScreen.getView()).contains("Всего товаров: 0")));
        // With nothing left, the empty label shows and the order button is hidden.
        assertTrue(empty.isShown());
        assertFalse(cartScreen.getView().findViewById(R.id.bCompleteOrder).isShown());
    }

    @Test
    public void checkoutCreatesOrder() {
        // 103 × 1 and 101 × 2, 3 units.
        ShopData.Cart cart = savedCart(103, 1, 101, 2);
        ShopMainFragment shop = openShop();
        openCart(shop, 3).getView().findViewById(R.id.bCompleteOrder).performClick();
        CheckoutOrderFragment checkout = await(CheckoutOrderFragment.class);
        View v = checkout.getView();
        // The phone field is filled in from the login, formatted with spaces.
        assertEquals("+7 900 111 2233", ((TextView) v.findViewById(R.id.tfPhone)).getText().toString());
        ((TextView) v.findViewById(R.id.tfName)).setText("Мария");
        ((TextView) v.findViewById(R.id.tfEmail)).setText("maria@example.org");
        // Delivery points appear only after a shipping method is chosen.
        assertFalse(v.findViewById(R.id.listDeliveryPoints).isShown());
        row(v.findViewById(R.id.listShipping), "Доставка в школу").performClick();
        row(v.findViewById(R.id.listDeliveryPoints), "Школа №1").performClick();
        assertTrue(v.findViewById(R.id.bCreateOrder).isEnabled());
        // Taken before creating, so the new order sits at index before.
        int before = server.state().shop.orders.size();
        v.findViewById(R.id.bCreateOrder).performClick();

        // After the order the shop opens on page 1, the orders list, and the server cart is
        // emptied.
        ShopMainFragment orders = await(ShopMainFragment.class);
        assertEquals(before + 1, server.state().shop.orders.size());
        ShopData.Order o = server.state().shop.orders.get(before);
        assertEquals("maria@example.org", o.email);
        // The order stores the phone without spaces, with a leading plus.
        assertEquals("+79001112233", o.phone);
        // One order item per cart variant.
        assertEquals(2, o.items.size());
        assertEquals(3, o.receivers.size());
        assertTrue(waitFor(() -> cart.items.isEmpty()));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) orders.getView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void checkoutWithoutEmailShowsErrorAndMakesNoOrder() {
        savedCart(102, 1);
        ShopMainFragment shop = openShop();
        openCart(shop, 1).getView().findViewById(R.id.bCompleteOrder).performClick();
        View v = await(CheckoutOrderFragment.class).getView();
        ((TextView) v.findViewById(R.id.tfEmail)).setText("");
        // The email is cleared first and shipping and point are chosen, so the email is the only
        // missing field.
        row(v.findViewById(R.id.listShipping), "Самовывоз").performClick();
        row(v.findViewById(R.id.listDeliveryPoints), "Пункт выдачи на Ленина").performClick();
        int before = server.state().shop.orders.size();
        v.findViewById(R.id.bCreateOrder).performClick();
        assertTrue(waitFor(() -> "Введите электронную почту".equals(ShadowToast.getTextOfLatestToast())));
        // The toast is the only outcome: the server's order count is unchanged.
        assertEquals(before, server.state().shop.orders.size());
    }

    @Test
    public void createOrderWaitsForADeliveryPoint() {
        savedCart(102, 1);
        openCart(openShop(), 1).getView().findViewById(R.id.bCompleteOrder).performClick();
        View v = await(CheckoutOrderFragment.class).getView();
        View create = v.findViewById(R.id.bCreateOrder);
        // Create stays disabled until a delivery point of the chosen method is selected; tapping
        // the selected point again deselects it.
        assertFalse(create.isEnabled());
        row(v.findViewById(R.id.listShipping), "Самовывоз").performClick();
        row(v.findViewById(R.id.listDeliveryPoints), "Пункт выдачи на Ленина").performClick();
        assertTrue(create.isEnabled());
        row(v.findViewById(R.id.listDeliveryPoints), "Пункт выдачи на Ленина").performClick();
        assertFalse(create.isEnabled());
        row(v.findViewById(R.id.listDeliveryPoints), "Пункт выдачи на Ленина").performClick();
        // Switching method leaves no point selected; the school row is only looked up, not
        // clicked, so create stays disabled.
        row(v.findViewById(R.id.listShipping), "Доставка в школу").performClick();
        row(v.findViewById(R.id.listDeliveryPoints), "Школа №1");
        assertFalse(create.isEnabled());
    }

    @Test
    public void myOrdersCancelAndRepeat() {
        ShopData.Order unpaid = unpaidOrder();
        // A second item with the same slug, name and price but another id, so the order holds two
        // items of one product.
        ShopData.OrderItem same = new ShopData.OrderItem();
        same.id = unpaid.items.get(0).id + 100;
        same.slug = "backpack";
        same.name = "Рюкзак школьный";
        same.price = 2490;
        same.quantity = 1;
        unpaid.items.add(same);
        savedCart(101, 1);
        ShopMainFragment shop = openShop();
        View list = shop.getFragments().get(1).getView().findViewById(R.id.list);
        View unpaidRow = row(list, "Заказ № " + unpaid.number);
        // Page 1 lists the order as unpaid, with its two items shown as one product of quantity 2.
        assertTrue(texts(unpaidRow).containsAll(List.of("Не оплачен", "Рюкзак школьный", "2 шт.")));
        // the two items not issued show as one row with their sum each time the order is bound
        ((RecyclerView) list).getAdapter().notifyDataSetChanged();
        // After a forced rebind the row is found again and must still read 2.
        layout(list);
        unpaidRow = row(list, "Заказ № " + unpaid.number);
        assertTrue(texts(unpaidRow).contains("2 шт."));
        unpaidRow.findViewById(R.id.tvCancelOrder).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Cancelling sets the server order's payment status to canceled, and the row's text
        // follows.
        assertTrue(waitFor(() -> "canceled".equals(unpaid.payment_status)));
        assertTrue(waitFor(() -> texts(row(list, "Заказ № " + unpaid.number)).contains("Отменен заказчиком")));

        // Order 1000 is already in the server state as paid and issued; on it the same cancel view
        // offers the repeat action.
        View issued = row(list, "Заказ № 1000");
        assertTrue(texts(issued).containsAll(List.of("Оплачен", "Выдан", "Повторить заказ")));
        issued.findViewById(R.id.tvCancelOrder).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        await(CartFragment.class);
        // The cart is looked up by the app's cached id after the repeat; variant 101 from the
        // saved cart is absent and 102 has 5 units.
        ShopData.Cart cart = server.state().shop.carts.get(Cart.Companion.getCachedCart().getId());
        assertEquals(0, quantity(cart, 101));
        assertEquals(5, quantity(cart, 102));
    }

    @Test
    public void payOrderInItsPage() throws Exception {
        ShopData.Order order = unpaidOrder();
        ShopMainFragment shop = openShop();
        // The order's row in the orders list has its own pay button.
        row(shop.getFragments().get(1).getView().findViewById(R.id.list), "Заказ № " + order.number)
                .findViewById(R.id.bPayOrder).performClick();
        PaymentFragment pay = await(PaymentFragment.class);
        // The parcelled "order" argument keeps the order's number.
        assertEquals(order.number, ((OrderModel) parcelled(pay).getParcelable("order")).getNumber().intValue());
        WebView web = pay.getView().findViewById(R.id.webView);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        String formUrl = shadowOf(web).getLastLoadedUrl();

        // the browser's part: open the page, follow its pay link
        String page = read((HttpURLConnection) new URL(formUrl).openConnection());
        // Here the first href on the page is taken, whatever element holds it.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        // Resolved against the form URL and requested with redirects off, so the 302 and its
        // Location are seen.
        HttpURLConnection confirm = (HttpURLConnection) new URL(new URL(formUrl), link.group(1)).openConnection();
        confirm.setInstanceFollowRedirects(false);
        assertEquals(302, confirm.getResponseCode());
        String back = confirm.getHeaderField("Location");
        // The server marks the order paid when the link is followed, before the app sees the
        // return URL.
        assertEquals("paid", order.payment_status);

        // The fragment's client must intercept the return URL, after which the payments screen is
        // shown.
        assertTrue(pay.getClient().shouldOverrideUrlLoading(web, back));
        await(MainPaymentFragment.class);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
