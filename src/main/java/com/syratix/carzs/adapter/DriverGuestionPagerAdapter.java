/*
 * Pages through a list of driver exam questions, creating one DriverGuestionFragement per page.
 * Each fragment receives the whole list and its own index, plus the ViewPager and the exam type
 * and model strings. Because this is a state pager adapter, pages far from the current one are
 * destroyed and later rebuilt through getItem, so every call returns a fresh fragment.
 */
package com.syratix.carzs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.syratix.carzs.fragement.driverguestion.DriverGuestionFragement;
import com.syratix.carzs.pojo.box.DriverQuestionEntity;

import java.util.List;

/**
 * 题库ViewPager
 * 
 */
public class DriverGuestionPagerAdapter extends FragmentStatePagerAdapter {

	private List<DriverQuestionEntity> driverQuestions;
	private ViewPager mViewPager;
	private String exam_type;
	private String model;

	/**
	 * This constructor leaves the list null, which getCount treats as zero pages.
	 */
	public DriverGuestionPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public DriverGuestionPagerAdapter(FragmentManager fragmentManager,
			List<DriverQuestionEntity> driverQuestions,ViewPager mViewPager,String exam_type,String model) {
		super(fragmentManager);
		this.driverQuestions = driverQuestions;
		this.mViewPager=mViewPager;
		this.exam_type = exam_type;
		this.model=model;
	}

	@Override
	public int getCount() {
		return driverQuestions == null ? 0 : driverQuestions.size();
	}

	@Override
	public Fragment getItem(int position) {
		DriverGuestionFragement driverGuestionFragement=new DriverGuestionFragement();
		driverGuestionFragement.setDataSource(driverQuestions, position,mViewPager,exam_type,model);
		return driverGuestionFragement;
	}

}
