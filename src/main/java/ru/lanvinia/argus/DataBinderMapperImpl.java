/*
 * Turns Android layout resource ids into data-binding objects for the thirty layouts listed here.
 * getDataBinder first maps a resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1
 * to 30. It then checks that the root view's tag equals the expected "layout/<name>_0" string
 * before it builds the matching binding class. getLayoutId works the other way, from tag string to
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString resolves variable ids through
 * InnerBrLookup. All tables are static, filled once when their class is initialized and only read
 * after that.
 */
package ru.lanvinia.argus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.lanvinia.argus.databinding.DialogAddNewItemToBasketBindingImpl;
import ru.lanvinia.argus.databinding.FragmentBasketBindingImpl;
import ru.lanvinia.argus.databinding.FragmentBrowserBindingImpl;
import ru.lanvinia.argus.databinding.FragmentCatalogBindingImpl;
import ru.lanvinia.argus.databinding.FragmentCheckoutOrderBindingImpl;
import ru.lanvinia.argus.databinding.FragmentMainCatalogBindingImpl;
import ru.lanvinia.argus.databinding.FragmentMyStoreOrdersBindingImpl;
import ru.lanvinia.argus.databinding.FragmentPageProductPhotoBindingImpl;
import ru.lanvinia.argus.databinding.FragmentProductDetailBindingImpl;
import ru.lanvinia.argus.databinding.FragmentProductSpecsBindingImpl;
import ru.lanvinia.argus.databinding.FragmentSectionDiaryBindingImpl;
import ru.lanvinia.argus.databinding.FragmentShopOrderPayBindingImpl;
import ru.lanvinia.argus.databinding.FragmentShopProductsBindingImpl;
import ru.lanvinia.argus.databinding.ListItemBasketBindingImpl;
import ru.lanvinia.argus.databinding.ListItemCheckoutShippingBindingImpl;
import ru.lanvinia.argus.databinding.ListItemDeliveryPointBindingImpl;
import ru.lanvinia.argus.databinding.ListItemDiaryFileBindingImpl;
import ru.lanvinia.argus.databinding.ListItemLessonBindingImpl;
import ru.lanvinia.argus.databinding.ListItemMethodVariantBindingImpl;
import ru.lanvinia.argus.databinding.ListItemPaymentByCardBindingImpl;
import ru.lanvinia.argus.databinding.ListItemPaymentKindBindingImpl;
import ru.lanvinia.argus.databinding.ListItemPaymentMethodBindingImpl;
import ru.lanvinia.argus.databinding.ListItemShippingBindingImpl;
import ru.lanvinia.argus.databinding.ListItemShopCategoryBindingImpl;
import ru.lanvinia.argus.databinding.ListItemShopProductBindingImpl;
import ru.lanvinia.argus.databinding.ListItemSpecBindingImpl;
import ru.lanvinia.argus.databinding.ListItemSpecGroupBindingImpl;
import ru.lanvinia.argus.databinding.ListItemStoreOrderBindingImpl;
import ru.lanvinia.argus.databinding.ListItemStoreOrderItemBindingImpl;
import ru.lanvinia.argus.databinding.PickPaymentVariantFragmentBindingImpl;

/**
 * Keeps no instance state: every method reads only the static tables below, so any number of
 * instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run densely from 1 to 30 and never use 0, because SparseIntArray.get returns 0
   * for a missing key; getDataBinder relies on "greater than 0" to mean "a layout this mapper
   * knows". A new constant must be unique and positive.
   */
  private static final int LAYOUT_DIALOGADDNEWITEMTOBASKET = 1;

  private static final int LAYOUT_FRAGMENTBASKET = 2;

  private static final int LAYOUT_FRAGMENTBROWSER = 3;

  private static final int LAYOUT_FRAGMENTCATALOG = 4;

  private static final int LAYOUT_FRAGMENTCHECKOUTORDER = 5;

  private static final int LAYOUT_FRAGMENTMAINCATALOG = 6;

  private static final int LAYOUT_FRAGMENTMYSTOREORDERS = 7;

  private static final int LAYOUT_FRAGMENTPAGEPRODUCTPHOTO = 8;

  private static final int LAYOUT_FRAGMENTPRODUCTDETAIL = 9;

  private static final int LAYOUT_FRAGMENTPRODUCTSPECS = 10;

  private static final int LAYOUT_FRAGMENTSECTIONDIARY = 11;

  private static final int LAYOUT_FRAGMENTSHOPORDERPAY = 12;

  private static final int LAYOUT_FRAGMENTSHOPPRODUCTS = 13;

  private static final int LAYOUT_LISTITEMBASKET = 14;

  private static final int LAYOUT_LISTITEMCHECKOUTSHIPPING = 15;

  private static final int LAYOUT_LISTITEMDELIVERYPOINT = 16;

  private static final int LAYOUT_LISTITEMDIARYFILE = 17;

  private static final int LAYOUT_LISTITEMLESSON = 18;

  private static final int LAYOUT_LISTITEMMETHODVARIANT = 19;

  private static final int LAYOUT_LISTITEMPAYMENTBYCARD = 20;

  private static final int LAYOUT_LISTITEMPAYMENTKIND = 21;

  private static final int LAYOUT_LISTITEMPAYMENTMETHOD = 22;

  private static final int LAYOUT_LISTITEMSHIPPING = 23;

  private static final int LAYOUT_LISTITEMSHOPCATEGORY = 24;

  private static final int LAYOUT_LISTITEMSHOPPRODUCT = 25;

  private static final int LAYOUT_LISTITEMSPEC = 26;

  private static final int LAYOUT_LISTITEMSPECGROUP = 27;

  private static final int LAYOUT_LISTITEMSTOREORDER = 28;

  private static final int LAYOUT_LISTITEMSTOREORDERITEM = 29;

  private static final int LAYOUT_PICKPAYMENTVARIANTFRAGMENT = 30;

  /**
   * Keys are R.layout resource ids and values are the local indices above; the initial capacity of
   * 30 matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Every layout appears in three places that must agree: one put here, one case in
    // getDataBinder's switch, and one tag entry in InnerLayoutIdLookup. Adding or removing a
    // layout without touching all three makes lookups in one direction fail or return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_new_item_to_basket, LAYOUT_DIALOGADDNEWITEMTOBASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_basket, LAYOUT_FRAGMENTBASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browser, LAYOUT_FRAGMENTBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catalog, LAYOUT_FRAGMENTCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checkout_order, LAYOUT_FRAGMENTCHECKOUTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_catalog, LAYOUT_FRAGMENTMAINCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_store_orders, LAYOUT_FRAGMENTMYSTOREORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_product_photo, LAYOUT_FRAGMENTPAGEPRODUCTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_detail, LAYOUT_FRAGMENTPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_specs, LAYOUT_FRAGMENTPRODUCTSPECS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_section_diary, LAYOUT_FRAGMENTSECTIONDIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_order_pay, LAYOUT_FRAGMENTSHOPORDERPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_products, LAYOUT_FRAGMENTSHOPPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_basket, LAYOUT_LISTITEMBASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_checkout_shipping, LAYOUT_LISTITEMCHECKOUTSHIPPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_delivery_point, LAYOUT_LISTITEMDELIVERYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_diary_file, LAYOUT_LISTITEMDIARYFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_lesson, LAYOUT_LISTITEMLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_method_variant, LAYOUT_LISTITEMMETHODVARIANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_payment_by_card, LAYOUT_LISTITEMPAYMENTBYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_payment_kind, LAYOUT_LISTITEMPAYMENTKIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_payment_method, LAYOUT_LISTITEMPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_shipping, LAYOUT_LISTITEMSHIPPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_shop_category, LAYOUT_LISTITEMSHOPCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_shop_product, LAYOUT_LISTITEMSHOPPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_spec, LAYOUT_LISTITEMSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_spec_group, LAYOUT_LISTITEMSPECGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_store_order, LAYOUT_LISTITEMSTOREORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_store_order_item, LAYOUT_LISTITEMSTOREORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_payment_variant_fragment, LAYOUT_PICKPAYMENTVARIANTFRAGMENT);
  }

  /**
   * Resolves a single root view to its binding in three steps: resource id to local index, tag
   * check, construction. Example: layoutId R.layout.fragment_basket gives index 2, so the tag must
   * equal "layout/fragment_basket_0" and a FragmentBasketBindingImpl is returned. An id not in the
   * table gives 0 and the method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id this mapper does not list yields 0 here, which skips the whole block below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of unrelated layouts
      // may have no tag at all.
      final Object tag = view.getTag();
      // A known layout whose view has no tag is treated as an error and throws, rather than
      // returning null the way an unknown layout does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through. The values in
      // INTERNAL_LAYOUT_ID_LOOKUP are exactly the thirty cases, so there is no default branch.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGADDNEWITEMTOBASKET: {
          // equals is called on the literal, so a tag that is not an equal String, including a
          // non-String object, fails the test and reaches the throw below instead of raising a
          // NullPointerException or ClassCastException.
          if ("layout/dialog_add_new_item_to_basket_0".equals(tag)) {
            return new DialogAddNewItemToBasketBindingImpl(component, view);
          }
          // A wrong tag throws IllegalArgumentException naming the expected layout and the
          // received tag, unlike the missing-tag case above, which throws a plain
          // RuntimeException.
          throw new IllegalArgumentException("The tag for dialog_add_new_item_to_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASKET: {
          if ("layout/fragment_basket_0".equals(tag)) {
            return new FragmentBasketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROWSER: {
          if ("layout/fragment_browser_0".equals(tag)) {
            return new FragmentBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATALOG: {
          if ("layout/fragment_catalog_0".equals(tag)) {
            return new FragmentCatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKOUTORDER: {
          if ("layout/fragment_checkout_order_0".equals(tag)) {
            return new FragmentCheckoutOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkout_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINCATALOG: {
          if ("layout/fragment_main_catalog_0".equals(tag)) {
            return new FragmentMainCatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSTOREORDERS: {
          if ("layout/fragment_my_store_orders_0".equals(tag)) {
            return new FragmentMyStoreOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_store_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGEPRODUCTPHOTO: {
          if ("layout/fragment_page_product_photo_0".equals(tag)) {
            return new FragmentPageProductPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_product_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTDETAIL: {
          if ("layout/fragment_product_detail_0".equals(tag)) {
            return new FragmentProductDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTSPECS: {
          if ("layout/fragment_product_specs_0".equals(tag)) {
            return new FragmentProductSpecsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_specs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECTIONDIARY: {
          if ("layout/fragment_section_diary_0".equals(tag)) {
            return new FragmentSectionDiaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_section_diary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPORDERPAY: {
          if ("layout/fragment_shop_order_pay_0".equals(tag)) {
            return new FragmentShopOrderPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_order_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPPRODUCTS: {
          if ("layout/fragment_shop_products_0".equals(tag)) {
            return new FragmentShopProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_products is invalid. Received: " + tag);
        }
        // List-item layouts go through the same id-then-tag check as the fragment and dialog
        // layouts; nothing here depends on the kind of layout.
        case  LAYOUT_LISTITEMBASKET: {
          if ("layout/list_item_basket_0".equals(tag)) {
            return new ListItemBasketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHECKOUTSHIPPING: {
          if ("layout/list_item_checkout_shipping_0".equals(tag)) {
            return new ListItemCheckoutShippingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_checkout_shipping is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDELIVERYPOINT: {
          if ("layout/list_item_delivery_point_0".equals(tag)) {
            return new ListItemDeliveryPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_delivery_point is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDIARYFILE: {
          if ("layout/list_item_diary_file_0".equals(tag)) {
            return new ListItemDiaryFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_diary_file is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLESSON: {
          if ("layout/list_item_lesson_0".equals(tag)) {
            return new ListItemLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMETHODVARIANT: {
          if ("layout/list_item_method_variant_0".equals(tag)) {
            return new ListItemMethodVariantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_method_variant is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPAYMENTBYCARD: {
          if ("layout/list_item_payment_by_card_0".equals(tag)) {
            return new ListItemPaymentByCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_payment_by_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPAYMENTKIND: {
          if ("layout/list_item_payment_kind_0".equals(tag)) {
            return new ListItemPaymentKindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_payment_kind is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPAYMENTMETHOD: {
          if ("layout/list_item_payment_method_0".equals(tag)) {
            return new ListItemPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_payment_method is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHIPPING: {
          if ("layout/list_item_shipping_0".equals(tag)) {
            return new ListItemShippingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_shipping is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHOPCATEGORY: {
          if ("layout/list_item_shop_category_0".equals(tag)) {
            return new ListItemShopCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_shop_category is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHOPPRODUCT: {
          if ("layout/list_item_shop_product_0".equals(tag)) {
            return new ListItemShopProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_shop_product is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSPEC: {
          if ("layout/list_item_spec_0".equals(tag)) {
            return new ListItemSpecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_spec is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSPECGROUP: {
          if ("layout/list_item_spec_group_0".equals(tag)) {
            return new ListItemSpecGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_spec_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTOREORDER: {
          if ("layout/list_item_store_order_0".equals(tag)) {
            return new ListItemStoreOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_store_order is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTOREORDERITEM: {
          if ("layout/list_item_store_order_item_0".equals(tag)) {
            return new ListItemStoreOrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_store_order_item is invalid. Received: " + tag);
        }
        // The last case uses index 30, which matches the table size of 30; a new layout would take
        // index 31 and need its own case here.
        case  LAYOUT_PICKPAYMENTVARIANTFRAGMENT: {
          if ("layout/pick_payment_variant_fragment_0".equals(tag)) {
            return new PickPaymentVariantFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_payment_variant_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the table, because every case above returns or
    // throws.
    return null;
  }

  /**
   * Multi-view variant: null or empty input returns null at once. For a known layout only the
   * first view's tag is checked and a missing tag throws; no branch builds a binding from several
   * views, so the result is null whenever nothing is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the length check above guarantees that this index exists.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: turns a tag string back into its resource id.
   * Example: "layout/list_item_spec_0" returns R.layout.list_item_spec. A null tag or an unlisted
   * string returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown key, so the result is kept boxed and tested before
    // unboxing; returning it directly as int would throw on a miss.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a variable id in InnerBrLookup. Only id 0, mapped to "_all", is registered, so any
   * other id returns null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call holding one element, the base-adapters mapper from the
   * data-binding library. Its capacity of 1 matches that single dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the table is built the first time convertBrIdToString touches sKeys
   * rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity is 2, but the static block stores a single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource table used by getLayoutId; like InnerBrLookup, it is
   * initialized on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds thirty entries, the same count as INTERNAL_LAYOUT_ID_LOOKUP; every key is one of the
     * tag strings compared in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key must match, character for character, the literal tested in the matching switch
      // case, and each value must be the resource id paired with it in INTERNAL_LAYOUT_ID_LOOKUP.
      // Otherwise getLayoutId and getDataBinder disagree about which tag belongs to which layout.
      sKeys.put("layout/dialog_add_new_item_to_basket_0", R.layout.dialog_add_new_item_to_basket);
      sKeys.put("layout/fragment_basket_0", R.layout.fragment_basket);
      sKeys.put("layout/fragment_browser_0", R.layout.fragment_browser);
      sKeys.put("layout/fragment_catalog_0", R.layout.fragment_catalog);
      sKeys.put("layout/fragment_checkout_order_0", R.layout.fragment_checkout_order);
      sKeys.put("layout/fragment_main_catalog_0", R.layout.fragment_main_catalog);
      sKeys.put("layout/fragment_my_store_orders_0", R.layout.fragment_my_store_orders);
      sKeys.put("layout/fragment_page_product_photo_0", R.layout.fragment_page_product_photo);
      sKeys.put("layout/fragment_product_detail_0", R.layout.fragment_product_detail);
      sKeys.put("layout/fragment_product_specs_0", R.layout.fragment_product_specs);
      sKeys.put("layout/fragment_section_diary_0", R.layout.fragment_section_diary);
      sKeys.put("layout/fragment_shop_order_pay_0", R.layout.fragment_shop_order_pay);
      sKeys.put("layout/fragment_shop_products_0", R.layout.fragment_shop_products);
      sKeys.put("layout/list_item_basket_0", R.layout.list_item_basket);
      sKeys.put("layout/list_item_checkout_shipping_0", R.layout.list_item_checkout_shipping);
      sKeys.put("layout/list_item_delivery_point_0", R.layout.list_item_delivery_point);
      sKeys.put("layout/list_item_diary_file_0", R.layout.list_item_diary_file);
      sKeys.put("layout/list_item_lesson_0", R.layout.list_item_lesson);
      sKeys.put("layout/list_item_method_variant_0", R.layout.list_item_method_variant);
      sKeys.put("layout/list_item_payment_by_card_0", R.layout.list_item_payment_by_card);
      sKeys.put("layout/list_item_payment_kind_0", R.layout.list_item_payment_kind);
      sKeys.put("layout/list_item_payment_method_0", R.layout.list_item_payment_method);
      sKeys.put("layout/list_item_shipping_0", R.layout.list_item_shipping);
      sKeys.put("layout/list_item_shop_category_0", R.layout.list_item_shop_category);
      sKeys.put("layout/list_item_shop_product_0", R.layout.list_item_shop_product);
      sKeys.put("layout/list_item_spec_0", R.layout.list_item_spec);
      sKeys.put("layout/list_item_spec_group_0", R.layout.list_item_spec_group);
      sKeys.put("layout/list_item_store_order_0", R.layout.list_item_store_order);
      sKeys.put("layout/list_item_store_order_item_0", R.layout.list_item_store_order_item);
      // Last of the thirty entries. A duplicated key here would silently replace the earlier
      // mapping, because HashMap.put overwrites.
      sKeys.put("layout/pick_payment_variant_fragment_0", R.layout.pick_payment_variant_fragment);
    }
  }
}
