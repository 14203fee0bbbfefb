/*
 * Maps numeric ids to fragment classes so that callers can build a fragment from an id alone. Each
 * constant adds itself to the static registry in its constructor, and createFragment searches that
 * registry for the id and creates the class by reflection. The ids of the constants are all
 * distinct, so each id maps to one class.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import com.ralnevio.taishanaijiawang.activity.forum.IndexForumNewFragment;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingORecordAllFragment;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingORecordEndFragment;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingORecordInFragment;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayOrderFragment;
import com.ralnevio.taishanaijiawang.base.BaseFragment;

import java.util.Vector;

public class FragmentState
{
  /**
   * Must stay above the constants: static fields are set up in source order, so the registry
   * exists before the first constructor adds to it, and moving it lower would leave it null at
   * that point.
   */
  private static Vector<FragmentState> registry = new Vector<FragmentState>();
  public static final FragmentState collectHouse = new FragmentState(906, "collect_house", CollectHouseFragment.class);
  public static final FragmentState collectInfo;
  public static final FragmentState collectShop = new FragmentState(903, "collect_shop", CollectGoodsFragment.class);
  public static final FragmentState collectUsed = new FragmentState(907, "collect_used", CollectUsedFragment.class);
  public static final FragmentState collectYellow = new FragmentState(905, "collect_yellow", CollectYellowPageFragment.class);
  public static final FragmentState couponMine;
  public static final FragmentState findCommodity = new FragmentState(201, "find_commondity", FindCommodityFragment.class);
  public static final FragmentState findMerchant = new FragmentState(202, "find_merchant", FindMerchantFragment.class);
  public static final FragmentState findRecommend = new FragmentState(203, "find_recommend", FindRecommendFragment.class);
  public static final FragmentState indexFind = new FragmentState(1, "index_find", IndexFindFragment.class);
  public static final FragmentState indexForum = new FragmentState(2, "index_forum", IndexForumNewFragment.class);
  public static final FragmentState indexHome = new FragmentState(0, "index_home", IndexNewHomeFragment.class);
  public static final FragmentState indexMine = new FragmentState(3, "index_mine", IndexMineFragment.class);
  public static final FragmentState qrecordAll = new FragmentState(1001, "qrecord_all", OneShoppingORecordAllFragment.class);
  public static final FragmentState qrecordEnd = new FragmentState(1003, "qrecord_end", OneShoppingORecordEndFragment.class);
  public static final FragmentState qrecordIn = new FragmentState(1002, "qrecord_in", OneShoppingORecordInFragment.class);
  public static final FragmentState takeawayOrder;
  private final int id;
  private Class<? extends BaseFragment> mFragmentClass;
  private final String tag;

  /**
   * These three run after every field initializer above, so they come last in the registry;
   * because the ids are distinct, this order changes only the search order.
   */
  static
  {
    couponMine = new FragmentState(805, "couon_mine", MineCouponFragment.class);
    takeawayOrder = new FragmentState(1104, "takeaway_order", TakeAwayOrderFragment.class);
    collectInfo = new FragmentState(902, "collect_info", CollectInfoFragment.class);
  }

  /**
   * Private, so the constants are the only instances and the registry holds exactly them.
   */
  private FragmentState(int id, String tag, Class<? extends BaseFragment> fragmentClass)
  {
    this.id = id;
    registry.addElement(this);
    this.tag = tag;
    this.mFragmentClass = fragmentClass;
  }

  /**
   * Linear search that returns a new instance of the class whose id matches, or null when no id
   * matches or reflection fails, with the exception printed. The class needs an accessible
   * no-argument constructor. For example, 202 yields a new FindMerchantFragment and 4 yields null.
   */
  public static BaseFragment createFragment(int stateId)
  {
    int i = 0;
    while (i < registry.size())
    {
      FragmentState state = registry.elementAt(i);
      try
      {
        if (state.id == stateId)
        {
          // Looks the class up by name and creates a fresh object on every call.
          return (BaseFragment)Class.forName(state.getFragmentClass().getName()).newInstance();
        }
      }
      catch (InstantiationException e)
      {
        e.printStackTrace();
        return null;
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
        return null;
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace();
        return null;
      }
      i++;
    }
    return null;
  }

  public final int getId()
  {
    return this.id;
  }

  public Class<? extends BaseFragment> getFragmentClass()
  {
    return this.mFragmentClass;
  }

  /**
   * Returns the tag, so findMerchant prints as find_merchant.
   */
  @Override
  public String toString()
  {
    return this.tag;
  }
}
