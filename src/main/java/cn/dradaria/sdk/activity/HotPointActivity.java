/*
 * Presents three hot-point lists as swipeable tabs on one screen. onCreate picks the portrait or
 * landscape layout and then calls initView. initView builds three list fragments for the same
 * package, with types 1, 2 and 3, reads the tab titles from a string array and connects the pager,
 * the adapter and the tab strip.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.adapter.TabPagerAdapter;
import cn.dradaria.sdk.fragment.HotPointListFragment;
import cn.dradaria.sdk.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotPointActivity extends BaseActivity {

  private ImageView backButton;
  private PagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;
  private TabPagerAdapter pagerAdapter;

  private HotPointListFragment firstFragment;
  private HotPointListFragment secondFragment;
  private HotPointListFragment thirdFragment;
  private List<HotPointListFragment> fragments;
  private List<String> tabTitles;

  private void initFragments() {
    fragments = new ArrayList<HotPointListFragment>();
    firstFragment = HotPointListFragment.newInstance(packageName, 1);
    secondFragment = HotPointListFragment.newInstance(packageName, 2);
    thirdFragment = HotPointListFragment.newInstance(packageName, 3);
    fragments.add(firstFragment);
    fragments.add(secondFragment);
    fragments.add(thirdFragment);
  }

  @Override
  protected void initView() {
    backButton = (ImageView) findViewById(R.id.iv_close);
    tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
    viewPager = (ViewPager) findViewById(R.id.viewPager);
    initFragments();
    tabTitles = Arrays.asList(getResources().getStringArray(R.array.hotpoint_tab_titles));
    // With three pages, a limit of 2 on each side keeps every page alive, so switching tabs does
    // not rebuild a list.
    viewPager.setOffscreenPageLimit(2);
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
    viewPager.setAdapter(pagerAdapter);
    // The strip is bound after setAdapter, so the pager it attaches to already has its adapter.
    tabStrip.setViewPager(viewPager);
    backButton.setOnClickListener(new HotPointCloseListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initView, which looks up its views by id.
    if (appInfo.getOrientation() == 1) {
      setContentView(R.layout.activity_hotpoint);
    } else {
      setContentView(R.layout.activity_hotpoint_landscape);
    }
    initView();
  }

}
