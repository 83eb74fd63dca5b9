/*
 * Runs one driving-test practice session. It reads the bank, mode and page count that the
 * selection screen stored in preferences, loads the questions in a background task and pages
 * through them in a ViewPager. GetOrderTask takes the list from the database or, on first use,
 * parses a bundled JSON asset into the database. After loading, order mode resumes at a position
 * saved for each bank. The back arrow, the back key and ll_jiaojuan tally answers with
 * getScoreAndSelect and then show a score dialog. The fields score and select are shared counters,
 * and each caller sets them to zero before tallying.
 */
package com.syratix.carzs.activity.box;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syratix.carzs.R;
import com.syratix.carzs.adapter.DriverGuestionPagerAdapter;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.DialogUtil;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.fragement.base.HttpFragmentActivity;
import com.syratix.carzs.pojo.box.DriverQuestionEntity;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.view.DaTiQiaDialog;
import com.syratix.carzs.view.EndExamDialog;
import com.syratix.carzs.view.SweetDialog;

import java.util.List;

public class DriverQuestionActivity extends HttpFragmentActivity implements
View.OnClickListener {
	/**
	 * Set by the load task, first in doInBackground and again in onPostExecute; getScoreAndSelect
	 * counts over it.
	 */
	private List<DriverQuestionEntity> driverQuestions;
	private String tiku;
	/**
	 * Total shown after the slash in the counter label; it comes from the "size" preference, not
	 * from the length of the loaded list.
	 */
	private int size;
	private ViewPager mViewPager;
	private TextView tv_question_id;
	private LinearLayout navigation_left;
	private LinearLayout ll_jiaojuan;
	private String model;
	/**
	 * Running counters filled by getScoreAndSelect; that method only adds, so every caller resets
	 * both to zero first.
	 */
	private int select;
	private int score;
	/**
	 * Either "order" or "radom" as stored by the selection screen; "radom" shows ll_jiaojuan and
	 * turns off saving and restoring the position.
	 */
	private String exam_type;
	private LinearLayout ll_datiqia;
	/**
	 * Preference "isOpen": in order mode, the score dialog on load is shown only when this is true
	 * and at least one answer is chosen.
	 */
	private boolean isOpen;
	private boolean isAnswer;
	
	private LinearLayout belowall;
	private View popView;
    private ImageView iv_guide;
    /**
     * Preference "isPop"; the guide overlay is shown after each load until a tap on it stores true
     * here.
     */
    private boolean isPop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The question pages are not restored from saved state, as they share the loaded list: it
        // is loaded again and the pager makes the pages anew.
        super.onCreate(null);
        setContentView(R.layout.activity_driver_question);
        setTitle(getString(R.string.select_exam_type));
        initdata();
       
        initview();
    }
    
    /**
     * Both the backdrop and the image of the guide overlay route to onClick, which records the
     * guide as seen and removes it.
     */
    private void inflaterView() {
    	   popView = LayoutInflater.from(DriverQuestionActivity.this).inflate(R.layout.guide_pop, null);
           belowall = (LinearLayout) popView.findViewById(R.id.belowall);
           belowall.setOnClickListener(this);
           iv_guide = (ImageView) popView.findViewById(R.id.iv_guide);
           iv_guide.setOnClickListener(this);
          
           DialogUtil.showFragment(popView);
         
    }
    @Override
    protected boolean showNavigation() {
    	return false;
    }
    private void initview() {
        ll_datiqia = (LinearLayout) findViewById(R.id.ll_datiqia);
        ll_datiqia.setOnClickListener(this);
        navigation_left = (LinearLayout) findViewById(R.id.navigation_left);
        navigation_left.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.setSaveEnabled(false);
        // Keeps three pages on each side of the current one alive, so nearby question fragments
        // are not rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(3);
        tv_question_id = (TextView) findViewById(R.id.tv_question_id);
        // Starts at question 1; onPageSelected rewrites it as the page changes.
        tv_question_id.setText(String.valueOf(1) + "/" + size);
        ll_jiaojuan = (LinearLayout) findViewById(R.id.ll_jiaojuan);
        ll_jiaojuan.setOnClickListener(this);
        // Only random mode shows ll_jiaojuan; order mode has no such button.
        if (exam_type.equals("radom")) {
            ll_jiaojuan.setVisibility(View.VISIBLE);
        } else {
            ll_jiaojuan.setVisibility(View.GONE);
        }
    }

    private void initdata() {
        size = PreferenceApp.getInstance().intValue("size");
        exam_type = PreferenceApp.getInstance().stringValue("exam_type");
        model = PreferenceApp.getInstance().stringValue("model");
        GetOrderTask task = new GetOrderTask(exam_type, model);
        task.execute();
    }

    /**
     * Called on the main thread from onPostExecute; besides the list, the adapter gets the pager,
     * the mode and the model.
     */
    private void initFragment(List<DriverQuestionEntity> driverQuestions) {
        DriverGuestionPagerAdapter mAdapetr = new DriverGuestionPagerAdapter(
                this.getSupportFragmentManager(), driverQuestions, mViewPager,
                exam_type, model);
        mViewPager.setAdapter(mAdapetr);
        mViewPager.setOnPageChangeListener(pageListener);
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
           
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            tv_question_id.setText(String.valueOf(position + 1)
                    + "/" + size);
            mViewPager.setCurrentItem(position);
            if (!exam_type.equals("radom")) {

                if (model.equals("c1")) {
                    PreferenceApp.getInstance().setIntValue("c1position",
                            position);

                } else if (model.equals("a1")) {
                    PreferenceApp.getInstance().setIntValue("a1position",
                            position);
                } else if (model.equals("b2")) {
                    PreferenceApp.getInstance().setIntValue("b2position",
                            position);
                } else {
                    PreferenceApp.getInstance().setIntValue("kemu4position",
                            position);
                }
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Order mode leaves at once. Other modes tally first: if at least one answer is
            // chosen, a score dialog is shown instead of finishing.
            case R.id.navigation_left:
                if(exam_type.equals("order")){
                	finish();
                }else{
                score = 0;
                select = 0;
                getScoreAndSelect();
                if (select > 0) {
                	SweetDialog scoreDialog;
                    scoreDialog = new SweetDialog(this);
                	// In kemu4 each correct answer counts two points, so 40 correct in a
                	// 50-question random set shows as 80.
                	if(model.equals("kemu4")){
                		score=score*2;
                		//乘以2
                		
                	}
                	scoreDialog.showDilog(score, select);
                }else{
                	finish();
                }
                }
                break;
            case R.id.ll_datiqia:
                score = 0;
                select = 0;
                DaTiQiaDialog dialogs = new DaTiQiaDialog(this, driverQuestions,
                		mViewPager);
                dialogs.showDilog();
                break;
            case R.id.ll_jiaojuan:
            	// BaseApplication.getInstance().removeAll() runs before the tally and the
            	// end-of-exam dialog.
            	BaseApplication.getInstance().removeAll();
                score = 0;
                select = 0;
                getScoreAndSelect();
                if (exam_type.equals("radom")) {
                	if(model.equals("kemu4")){
                		score=score*2;
                		//乘以2
                		
                	}
                	
                    EndExamDialog dialog = new EndExamDialog(this);
                    dialog.showDilog(score);
                } else {
                    Toast.makeText(this, "已经是最后一题了", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            // Either part of the guide overlay stores "isPop" so the guide is not shown again,
            // then removes it.
            case R.id.belowall:
            case R.id.iv_guide:
            	 PreferenceApp.getInstance().setBooleanValue("isPop",true);
            	 DialogUtil.removeDialog(v.getContext());
            	break;
        }
    }

    /**
     * Loads the question list off the main thread and shows a loading dialog until it finishes; it
     * keeps its own exam_type and model, taken when it is created.
     */
    class GetOrderTask extends AsyncTask<Void, Void, List<DriverQuestionEntity>> {
        String exam_type;
        String model;

        public GetOrderTask(String exam_type, String model) {
            this.exam_type = exam_type;
            this.model = model;
        }

        @Override
        protected void onPreExecute() {
            DialogHelper.showLoading(DriverQuestionActivity.this, R.drawable.loading_c);
        }

        @Override
        protected void onPostExecute(List<DriverQuestionEntity> result) {
            DialogHelper.dismissLoading();
            initFragment(result);
            isPop = PreferenceApp.getInstance().booleanValue("isPop");
            isOpen = PreferenceApp.getInstance().booleanValue("isOpen");
             if(!isPop){
            	 inflaterView();
            }
            score = 0;
            select = 0;
            driverQuestions = result;
            getScoreAndSelect();
            if (!exam_type.equals("radom")) {
                if (select > 0 && isOpen) {
                    if (select > 0) {

                    	SweetDialog scoreDialog;
                        scoreDialog = new SweetDialog(DriverQuestionActivity.this,exam_type,model);
                    	if(model.equals("kemu4")){
                    		score=score*2;
                    		//乘以2
                    		
                    	}
						scoreDialog.showDilog(score, select);
					
                    }
                }
                int currentposition;
                // Uses the same key for each model as onPageSelected, so a reopened bank resumes
                // where it was left.
                if (model.equals("c1")) {
                    currentposition = PreferenceApp.getInstance().intValue(
                            "c1position");

                } else if (model.equals("b2")) {
                    currentposition = PreferenceApp.getInstance().intValue(
                            "b2position");
                } else if (model.equals("a1")) {

                    currentposition = PreferenceApp.getInstance().intValue(
                            "a1position");
                } else {
                    currentposition = PreferenceApp.getInstance().intValue(
                            "kemu4position");
                }

                mViewPager.setCurrentItem(currentposition, true);

            }

        }

        @Override
        protected List<DriverQuestionEntity> doInBackground(Void... params) {
             
            List<DriverQuestionEntity> querydriverquestions = DBManager
                    .Instance().querydriverquestions(model);
            // An empty database for this model means first use. The matching asset is parsed with
            // Gson and stored; any model other than c1, a1 or b2 loads kemu4.js. When the database
            // already holds questions, random mode draws from it and order mode uses the stored
            // list as it is.
            if (ListUtil.isEmpty(querydriverquestions)) {
            	if(model.equals("c1")){
            	tiku =Tool.loadAsset("c1.js", DriverQuestionActivity.this);
            	}else if(model.equals("a1")){
            		tiku =Tool.loadAsset("a1.js", DriverQuestionActivity.this);
            	}else if(model.equals("b2")){
            		tiku =Tool.loadAsset("b2.js", DriverQuestionActivity.this);
            	}else{
            		tiku =Tool.loadAsset("kemu4.js", DriverQuestionActivity.this);
            	}
                Gson gson = new Gson();
                driverQuestions = gson.fromJson(tiku,
                        new TypeToken<List<DriverQuestionEntity>>() {
                        }.getType());
                DBManager.Instance().addExamQuestion(driverQuestions);
                // The random draw comes from the database after the insert, so even the first run
                // gets a drawn set rather than the whole asset.
                if (exam_type.equals("radom")) {
                    List<DriverQuestionEntity> randomdriverquestions = DBManager
                            .Instance().randomdriverquestions(model);
                    driverQuestions = randomdriverquestions;
                }
            } else {
                if (exam_type.equals("radom")) {
                    List<DriverQuestionEntity> randomdriverquestions = DBManager
                            .Instance().randomdriverquestions(model);
                    driverQuestions = randomdriverquestions;
                } else {
                    driverQuestions = querydriverquestions;
                }
            }
            return driverQuestions;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
      
        if (!exam_type.equals("radom")) {

            int currentposition;
            if (model.equals("c1")) {

                currentposition = PreferenceApp.getInstance().intValue(
                        "c1position");

            } else if (model.equals("a1")) {
                currentposition = PreferenceApp.getInstance().intValue(
                        "a1position");
            } else if (model.equals("b2")) {
                currentposition = PreferenceApp.getInstance().intValue(
                        "b2position");
            } else {
                currentposition = PreferenceApp.getInstance().intValue(
                        "kemu4position");
            }
            mViewPager.setCurrentItem(currentposition, true);
        }

        
    }

    /**
     * Each question whose isAnswer() is true adds one to score, and each with a non-empty selected
     * answer adds one to select. For example, three questions with two answers chosen, one of them
     * right, add 1 to score and 2 to select.
     */
    private void getScoreAndSelect() {
        if (driverQuestions.size() > 0) {
            for (int i = 0; i < driverQuestions.size(); i++) {
                isAnswer = driverQuestions.get(i).isAnswer();
                if (isAnswer) {
                    score++;
                }
                if (!TextUtils.isEmpty(driverQuestions.get(i).getSelectanswer())) {
                    select++;
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {//监听返回键
                	if(popView!=null){
                		DialogUtil.removeDialog(popView);
                	}
                	if(exam_type.equals("order")){
                		finish();
                	}else{
                    score = 0;
                    select = 0;
                    getScoreAndSelect();
                    if (select > 0) {
                    	SweetDialog scoreDialog;
                       scoreDialog = new SweetDialog(this);
                    	if(model.equals("kemu4")){
                    		score=score*2;
                    		//乘以2
                    		
                    	}
                    	scoreDialog.showDilog(score, select);
                    }else{
                    	finish();
                    }
                	}
                	return true;
                }
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	// Finishing on pause means the screen is rebuilt rather than resumed after leaving the
    	// foreground; only the saved positions carry over.
    	finish();
    }

}
