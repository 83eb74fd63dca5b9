/*
 * Shows one driving-test question on a pager page, takes the user's answer, marks it right or
 * wrong and can show a final score. setDataSource must run before onCreate, because onCreate takes
 * the current question from the list it stores. onViewCreated fills the title, picture and answer
 * containers found by createView, then replays any answer already saved on the question without
 * moving to the next page. Each click reaches selectedAnswer, which sends type 1 (single choice),
 * type 3 (true/false) and any other type (multiple choice) to their own marking methods. Every
 * marking method records the result on the shared question objects and ends in PopDialog, which
 * scores the whole list.
 */
package com.syratix.carzs.fragement.driverguestion;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syratix.carzs.R;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.fragement.base.BaseFragment;
import com.syratix.carzs.holder.AnswerAndExplanItemHolder;
import com.syratix.carzs.holder.GuestionPicHolder;
import com.syratix.carzs.holder.GuestionTitleHolder;
import com.syratix.carzs.pojo.box.DriverQuestionEntity;
import com.syratix.carzs.view.EndExamDialog;

import java.util.List;

/**
 * A single instance serves exactly one question, picked by position from a list that every page of
 * the pager shares. The answered and selected flags written here are read back over the whole list
 * to build the score.
 */
public class DriverGuestionFragement extends BaseFragment implements View.OnClickListener {

    /**
     * The only message code the handler acts on; it means go to the next pager page.
     */
    private static final int LOOP_GUESTION = 1;

    private DriverQuestionEntity data;
    private List<DriverQuestionEntity> driverQuestions;
    private int position;
    private FrameLayout fl_title;
    private GuestionTitleHolder guestiontitleholder;
    private FrameLayout fl_pic;
    private GuestionPicHolder guestionpicholder;
    private FrameLayout fl_answereandexplan_item;
    private AnswerAndExplanItemHolder answeritemholder;
    private LinearLayout ll_item1;
    private LinearLayout ll_item2;
    private LinearLayout ll_item3;
    private LinearLayout ll_item4;
    private ViewPager mViewPager;
    private Button bt_next;
    private boolean isFilling;
    private ImageView iv_type_a;
    private ImageView iv_type_b;
    private ImageView iv_type_c;
    private ImageView iv_type_d;
    private LinearLayout ll_explan;
    /**
     * The letters the user chose. For type 2 it stays null until the next button joins the toggled
     * letters into one string.
     */
    private String selectAnswer;
    /**
     * Copied from the question in onViewCreated. It picks both the click behaviour and the marking
     * method.
     */
    private int type;
    /**
     * When this equals "radom", answers are not written through DBManager, and PopDialog may show
     * the end-of-exam dialog.
     */
    private String exam_type;
    private String model;
    private int score;
    private int select;
    private boolean isSelected;
    private boolean isAnswer;
    /**
     * Toggle flags for multiple choice: true means the letter is not chosen yet. Each click flips
     * its flag, and the letter's icon changes with it.
     */
    private boolean select_a = true;
    private boolean select_b = true;
    private boolean select_c = true;
    private boolean select_d = true;

    /**
     * Relies on setDataSource having already stored the list and position. Otherwise
     * driverQuestions is null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = driverQuestions.get(position);
    }

    /**
     * Stores the shared list, this page's index, the pager that the handler advances, the exam
     * mode and the model string. The model is passed to DBManager writes and checked against
     * "kemu4" in PopDialog.
     */
    public void setDataSource(List<DriverQuestionEntity> driverQuestions, int position, ViewPager mViewPager, String
            exam_type, String model) {
        this.driverQuestions = driverQuestions;
        this.position = position;
        this.mViewPager = mViewPager;
        this.exam_type = exam_type;
        this.model = model;
    }

    /**
     * Builds the page from holders in a fixed order: title, then an optional picture, then the
     * answer options with their explanation. After that it redraws any answer the question already
     * carries.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置标题
        guestiontitleholder = new GuestionTitleHolder(getActivity());
        guestiontitleholder.setData(data, position);
        fl_title.addView(guestiontitleholder.getContentView());

        // 设置图片
        if (!TextUtils.isEmpty(data.getUrl())) {
            fl_pic.setVisibility(View.VISIBLE);
            guestionpicholder = new GuestionPicHolder(getActivity());
            guestionpicholder.setData(data, 0);
            fl_pic.addView(guestionpicholder.getContentView());
        } else {
            fl_pic.setVisibility(View.GONE);
        }

        // 设置解析和item
        answeritemholder = new AnswerAndExplanItemHolder(getActivity());
        answeritemholder.setData(data, 0);
        View answereandexplan = answeritemholder.getContentView();
        // The next button lives inside the answer holder's view, so it can only be found after
        // that view exists. It starts grey and is shown only for type 2.
        bt_next = (Button) answereandexplan.findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        bt_next.setBackgroundResource(R.drawable.bg_button_gray);
        type = data.getType();
        if (data.getType() == 2) {
            bt_next.setVisibility(View.VISIBLE);
        } else {
            bt_next.setVisibility(View.GONE);
        }
        ll_item1 = (LinearLayout) answereandexplan.findViewById(R.id.ll_item1);
        ll_item2 = (LinearLayout) answereandexplan.findViewById(R.id.ll_item2);
        ll_item3 = (LinearLayout) answereandexplan.findViewById(R.id.ll_item3);
        ll_item4 = (LinearLayout) answereandexplan.findViewById(R.id.ll_item4);
        ll_item1.setOnClickListener(this);
        ll_item2.setOnClickListener(this);
        ll_item3.setOnClickListener(this);
        ll_item4.setOnClickListener(this);
        iv_type_a = (ImageView) answereandexplan.findViewById(R.id.iv_type_a);
        iv_type_b = (ImageView) answereandexplan.findViewById(R.id.iv_type_b);
        iv_type_c = (ImageView) answereandexplan.findViewById(R.id.iv_type_c);
        iv_type_d = (ImageView) answereandexplan.findViewById(R.id.iv_type_d);
        ll_explan = (LinearLayout) answereandexplan.findViewById(R.id.ll_explan);
        // The explanation stays hidden until a wrong answer is marked.
        ll_explan.setVisibility(View.GONE);
        fl_answereandexplan_item.addView(answereandexplan);

        // 恢复已保存的答案时不自动翻页
        isFilling = false;

        // Replays an answer saved on the entity. With isFilling false, a correct answer here draws
        // its tick without posting the page-turn message. If nothing is saved, selectedAnswer does
        // nothing because its answer is empty.
        selectedAnswer(data.getSelectanswer(), type, isFilling);
    }

    /**
     * Option rows 1 and 2 take a single letter for types 1 and 3. Rows 3 and 4 take one only for
     * type 1. Any other type toggles the letter in sb. Every case then copies selectAnswer onto
     * the entity and marks it, and isFilling is set to true so that a correct click can turn the
     * page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item1:
                if (type == 1 || type == 3) {
                    selectAnswer = "A";
                    // The answer is saved under the question id and model at once, unless the exam
                    // mode is "radom".
                    if (!exam_type.equals("radom")) {
                        DBManager.Instance().updatadriverquestionByQuestionId(selectAnswer, data.getQuestion_id(),
                                model);
                    }
                } else {
                    // The next button is enabled only while at least two letters are chosen. For
                    // example, choosing A and then C enables it, and removing C again turns it
                    // grey and disabled.
                    if (select_a) {
                        select_a = false;
                        iv_type_a.setImageResource(R.drawable.icon_a_blue);
                        sb.append("A");
                        if (sb.toString().length() >= 2) {
                            bt_next.setEnabled(true);
                            bt_next.setBackgroundResource(R.drawable.bg_login_button);
                        } else {
                            bt_next.setEnabled(false);
                            bt_next.setBackgroundResource(R.drawable.bg_button_gray);
                        }
                    } else {
                        select_a = true;
                        iv_type_a.setImageResource(R.drawable.icon_a);
                        // On deselect the letter is removed from wherever it sits in sb. Click
                        // order does not matter, because a letter can be in sb at most once while
                        // its flag is false.
                        sb.deleteCharAt(sb.indexOf("A"));
                        if (sb.length() < 2) {
                            bt_next.setEnabled(false);
                            bt_next.setBackgroundResource(R.drawable.bg_button_gray);
                        }
                    }
                }
                break;
            case R.id.ll_item2:
                if (type == 1 || type == 3) {
                    selectAnswer = "B";
                    if (!exam_type.equals("radom")) {
                        DBManager.Instance().updatadriverquestionByQuestionId(selectAnswer, data.getQuestion_id(),
                                model);
                    }
                } else {
                    if (select_b) {
                        select_b = false;
                        sb.append("B");
                        if (sb.toString().length() >= 2) {
                            bt_next.setEnabled(true);
                            bt_next.setBackgroundResource(R.drawable.bg_login_button);
                        } else {
                            bt_next.setEnabled(false);
                            bt_next.setBackgroundResource(R.drawable.bg_button_gray);
                        }
                        iv_type_b.setImageResource(R.drawable.icon_b_blue);
                    } else {
                        select_b = true;
                        iv_type_b.setImageResource(R.drawable.icon_b);
                        sb.deleteCharAt(sb.indexOf("B"));
                        if (sb.length() < 2) {
                            bt_next.setEnabled(false);
                            bt_next.setBackgroundResource(R.drawable.bg_button_gray);
                        }
                    }
                }
                break;
            case R.id.ll_item3:
                // Only single choice takes C or D directly. Every other type falls through to the
                // multiple-choice toggle.
                if (type == 1) {
                    selectAnswer = "C";
                    if (!exam_type.equals("radom")) {
                        DBManager.Instance().updatadriverquestionByQuestionId(selectAnswer, data.getQuestion_id(),
                                model);
                    }
                } else {
                    if (select_c) {
                        select_c = false;
                        iv_type_c.setImageResource(R.drawable.icon_c_blue);
                        sb.append("C");
                        if (sb.toString().length() >= 2) {
                            bt_next.setEnabled(true);
                            bt_next.setBackgroundResource(R.drawable.bg_login_button);
                        } else {
                            bt_next.setEnabled(false);
                            bt_next.setBackgroundResource(R.drawable.bg_button_gray);
                        }
                    } else {
                        select_c = true;
                        iv_type_c.setImageResource(R.drawable.icon_c);
                        sb.deleteCharAt(sb.indexOf("C"));
                        if (sb.length() < 2) {
                            bt_next.setEnabled(false);
                            bt_next.setBackgroundResource(R.drawable.bg_button_gray);
                        }
                    }
                }
                break;
            case R.id.ll_item4:
                if (type == 1) {
                    selectAnswer = "D";
                    if (!exam_type.equals("radom")) {
                        DBManager.Instance().updatadriverquestionByQuestionId(selectAnswer, data.getQuestion_id(),
                                model);
                    }
                } else {
                    if (select_d) {
                        select_d = false;
                        iv_type_d.setImageResource(R.drawable.icon_d_blue);
                        sb.append("D");
                        if (sb.toString().length() >= 2) {
                            bt_next.setEnabled(true);
                            bt_next.setBackgroundResource(R.drawable.bg_login_button);
                        } else {
                            bt_next.setEnabled(false);
                            bt_next.setBackgroundResource(R.drawable.bg_button_gray);
                        }
                    } else {
                        select_d = true;
                        iv_type_d.setImageResource(R.drawable.icon_d);
                        sb.deleteCharAt(sb.indexOf("D"));
                        if (sb.length() < 2) {
                            bt_next.setEnabled(false);
                            bt_next.setBackgroundResource(R.drawable.bg_button_gray);
                        }
                    }
                }
                break;
            // Builds the final multiple-choice answer from the toggled letters.
            case R.id.bt_next:
                PreferenceApp.getInstance().setBooleanValue("isOpen", true);
                // Sorting makes the result independent of click order. For example, clicking C and
                // then A gives "CA", which is stored as "AC". multiSelect compares it with the
                // correct answer by exact string equality, so the order matters.
                char[] letters = sb.toString().toCharArray();
                java.util.Arrays.sort(letters);
                selectAnswer = new String(letters);
                if (!exam_type.equals("radom")) {
                    DBManager.Instance().updatadriverquestionByQuestionId(selectAnswer, data.getQuestion_id(), model);
                }
                break;
        }
        // For type 2 toggle clicks, selectAnswer is still null at this point. The entity receives
        // that value, and selectedAnswer does nothing because of its empty-answer guard. Marking
        // only happens after the next button is pressed.
        data.setSelectanswer(selectAnswer);
        isFilling = true;
        selectedAnswer(selectAnswer, type, true);
    }

    /**
     * Holds the letters currently chosen on a multiple-choice question, in click order, with no
     * repeats.
     */
    StringBuilder sb = new StringBuilder();

    /**
     * 根据所选答案显示对错
     *
     * @param answer
     * @param type
     */
    private void selectedAnswer(String answer, int type, boolean isFilling) {
        // Sends the answer to a marking method by question type. An empty or null answer marks
        // nothing. For type 1, any letter other than A, B or C is handled as D. For type 3,
        // anything other than A is handled as B.
        if (!TextUtils.isEmpty(answer)) {
            if (type == 1) {
                // 单选题
                if (answer.equals("A")) {
                    radioSelectedA();
                } else if (answer.equals("B")) {
                    radioSelectedB();
                } else if (answer.equals("C")) {
                    radioSelectedC();
                } else {
                    radioSelectedD();
                }
                PreferenceApp.getInstance().setBooleanValue("isOpen", true);
            } else if (type == 3) {
                // 判断题
                if (answer.equals("A")) {
                    judgeSelectedA();
                } else {
                    judgeSelectedB();
                }
                PreferenceApp.getInstance().setBooleanValue("isOpen", true);
            } else {
                // 多选题
                multiSelect(answer);
            }
        }
    }

    /**
     * 多选题
     *
     * @param answer
     */
    private void multiSelect(String answer) {
        // Marks a multiple-choice answer. Each letter gets one of four icons: correct and chosen
        // shows a green tick; correct but missed shows the green letter; chosen but wrong shows a
        // red mark; neither shows the plain letter. For example, with correct answer "AC" and
        // choice "AB": A gets a tick, B red, C the green letter, D plain.
        bt_next.setVisibility(View.GONE);
        data.setSelected(true);
        // This loop ticks every correct letter first. The four blocks below then set each letter's
        // icon again from both strings.
        char[] charAnswer = data.getAnswer().toCharArray();
        for (int i = 0; i < charAnswer.length; i++) {
            if (charAnswer[i] == 'A') {
                iv_type_a.setImageResource(R.drawable.icon_tick_green);
            }
            if (charAnswer[i] == 'B') {
                iv_type_b.setImageResource(R.drawable.icon_tick_green);
            }
            if (charAnswer[i] == 'C') {
                iv_type_c.setImageResource(R.drawable.icon_tick_green);

            }
            if (charAnswer[i] == 'D') {
                iv_type_d.setImageResource(R.drawable.icon_tick_green);
            }
        }
        // a
        if (!data.getAnswer().contains("A")) {
            if (!answer.contains("A")) {
                iv_type_a.setImageResource(R.drawable.icon_a);
            } else {
                iv_type_a.setImageResource(R.drawable.icon_wong_red);
            }
        } else {
            if (!answer.contains("A")) {
                iv_type_a.setImageResource(R.drawable.icon_a_green);
            } else {
                iv_type_a.setImageResource(R.drawable.icon_tick_green);
            }
        }
        // b
        if (!data.getAnswer().contains("B")) {
            if (!answer.contains("B")) {
                iv_type_b.setImageResource(R.drawable.icon_b);
            } else {
                iv_type_b.setImageResource(R.drawable.icon_wong_red);
            }
        } else {
            if (!answer.contains("B")) {
                iv_type_b.setImageResource(R.drawable.icon_b_green);
            } else {
                iv_type_b.setImageResource(R.drawable.icon_tick_green);
            }
        }
        // c
        if (!data.getAnswer().contains("C")) {
            if (!answer.contains("C")) {
                iv_type_c.setImageResource(R.drawable.icon_c);
            } else {
                iv_type_c.setImageResource(R.drawable.icon_wong_red);
            }
        } else {
            if (!answer.contains("C")) {
                iv_type_c.setImageResource(R.drawable.icon_c_green);
            } else {
                iv_type_c.setImageResource(R.drawable.icon_tick_green);
            }
        }
        // d
        if (!data.getAnswer().contains("D")) {
            if (!answer.contains("D")) {
                iv_type_d.setImageResource(R.drawable.icon_d);
            } else {
                iv_type_d.setImageResource(R.drawable.icon_wong_red);
            }
        } else {
            if (!answer.contains("D")) {
                iv_type_d.setImageResource(R.drawable.icon_d_green);
            } else {
                iv_type_d.setImageResource(R.drawable.icon_tick_green);
            }
        }

        // All options and the button are disabled, so an answer cannot be changed once it is
        // marked.
        ll_item1.setEnabled(false);
        ll_item2.setEnabled(false);
        ll_item3.setEnabled(false);
        ll_item4.setEnabled(false);
        bt_next.setEnabled(false);
        // The whole-answer check is an exact match, unlike the per-letter icons above. A choice
        // with the right letters in a different order would count as wrong here, which is why the
        // next-button handler sorts them.
        if (data.getAnswer().equals(answer)) {
            data.setAnswer(true);
            if (isFilling) {
                Message message = Message.obtain();
                message.what = LOOP_GUESTION;
                handler.sendMessageDelayed(message, 50);
            }
        } else {
            data.setAnswer(false);
            ll_explan.setVisibility(View.VISIBLE);
        }
        PopDialog(data);
    }

    /**
     * 单选题D的选择
     */
    private void radioSelectedD() {
        // Marks a single-choice pick of D. A wrong pick turns D red, ticks whichever of A, B or C
        // is correct, locks all four rows and shows the explanation. A right pick ticks D, locks
        // the rows and, only when the answer came from a click, posts the delayed page turn.
        data.setSelected(true);
        if (!data.getAnswer().equals("D")) {
            data.setAnswer(false);
            iv_type_d.setImageResource(R.drawable.icon_wong_red);
            // The correct answer is compared as a whole string. The tick only appears when the
            // answer is exactly one letter.
            if (data.getAnswer().equals("A")) {
                iv_type_a.setImageResource(R.drawable.icon_tick_green);
            }
            if (data.getAnswer().equals("B")) {
                iv_type_b.setImageResource(R.drawable.icon_tick_green);
            }
            if (data.getAnswer().equals("C")) {
                iv_type_c.setImageResource(R.drawable.icon_tick_green);
            }
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            ll_item3.setEnabled(false);
            ll_item4.setEnabled(false);
            ll_explan.setVisibility(View.VISIBLE);
        } else {
            data.setAnswer(true);
            iv_type_d.setImageResource(R.drawable.icon_tick_green);
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            ll_item3.setEnabled(false);
            ll_item4.setEnabled(false);
            if (isFilling) {
                Message message = Message.obtain();
                message.what = LOOP_GUESTION;
                handler.sendMessageDelayed(message, 50);
            }
        }
        PopDialog(data);
    }

    /**
     * 单选题C的选择
     */
    private void radioSelectedC() {
        // Marks a single-choice pick of C, the same way as for D. For example, with correct answer
        // "B", C turns red and B gets a tick.
        data.setSelected(true);
        if (!data.getAnswer().equals("C")) {
            data.setAnswer(false);
            iv_type_c.setImageResource(R.drawable.icon_wong_red);
            if (data.getAnswer().equals("A")) {
                iv_type_a.setImageResource(R.drawable.icon_tick_green);
            }
            if (data.getAnswer().equals("B")) {
                iv_type_b.setImageResource(R.drawable.icon_tick_green);
            }
            if (data.getAnswer().equals("D")) {
                iv_type_d.setImageResource(R.drawable.icon_tick_green);
            }
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            ll_item3.setEnabled(false);
            ll_item4.setEnabled(false);
            ll_explan.setVisibility(View.VISIBLE);
        } else {
            data.setAnswer(true);
            iv_type_c.setImageResource(R.drawable.icon_tick_green);
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            ll_item3.setEnabled(false);
            ll_item4.setEnabled(false);
            if (isFilling) {
                Message message = Message.obtain();
                message.what = LOOP_GUESTION;
                handler.sendMessageDelayed(message, 50);
            }
        }
        PopDialog(data);
    }

    /**
     * 单选题B的选择
     */
    private void radioSelectedB() {
        // Marks a single-choice pick of B, with the same steps as the other single-choice methods.
        data.setSelected(true);
        if (!data.getAnswer().equals("B")) {
            data.setAnswer(false);
            iv_type_b.setImageResource(R.drawable.icon_wong_red);
            if (data.getAnswer().equals("A")) {
                iv_type_a.setImageResource(R.drawable.icon_tick_green);
            }
            if (data.getAnswer().equals("C")) {
                iv_type_c.setImageResource(R.drawable.icon_tick_green);
            }
            if (data.getAnswer().equals("D")) {
                iv_type_d.setImageResource(R.drawable.icon_tick_green);
            }
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            ll_item3.setEnabled(false);
            ll_item4.setEnabled(false);
            ll_explan.setVisibility(View.VISIBLE);
        } else {
            data.setAnswer(true);
            iv_type_b.setImageResource(R.drawable.icon_tick_green);
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            ll_item3.setEnabled(false);
            ll_item4.setEnabled(false);
            if (isFilling) {
                Message message = Message.obtain();
                message.what = LOOP_GUESTION;
                handler.sendMessageDelayed(message, 50);
            }
        }
        PopDialog(data);
    }

    /**
     * 判断题A的选择
     */
    private void judgeSelectedA() {
        // Marks a true/false pick of A. Only rows 1 and 2 exist for this type. On a wrong pick the
        // two rows are locked only when the correct answer is exactly "B", and the explanation is
        // shown either way.
        data.setSelected(true);
        if (!data.getAnswer().equals("A")) {
            data.setAnswer(false);
            iv_type_a.setImageResource(R.drawable.icon_wong_red);
            if (data.getAnswer().equals("B")) {
                iv_type_b.setImageResource(R.drawable.icon_tick_green);
                ll_item1.setEnabled(false);
                ll_item2.setEnabled(false);
            }
            ll_explan.setVisibility(View.VISIBLE);
        } else {
            iv_type_a.setImageResource(R.drawable.icon_tick_green);
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            if (isFilling) {
                Message message = Message.obtain();
                message.what = LOOP_GUESTION;
                handler.sendMessageDelayed(message, 50);
            }
            data.setAnswer(true);
        }
        PopDialog(data);
    }

    /**
     * 判断题B的选择
     */
    private void judgeSelectedB() {
        // Mirror of the A case for a true/false pick of B. The page turn is posted only for a
        // correct click, not for a replayed answer.
        data.setSelected(true);
        if (!data.getAnswer().equals("B")) {
            data.setAnswer(false);
            iv_type_b.setImageResource(R.drawable.icon_wong_red);
            if (data.getAnswer().equals("A")) {
                iv_type_a.setImageResource(R.drawable.icon_tick_green);
                ll_item1.setEnabled(false);
                ll_item2.setEnabled(false);
            }
            ll_explan.setVisibility(View.VISIBLE);
        } else {
            data.setAnswer(true);
            iv_type_b.setImageResource(R.drawable.icon_tick_green);
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            if (isFilling) {
                Message message = Message.obtain();
                message.what = LOOP_GUESTION;
                handler.sendMessageDelayed(message, 50);
            }
        }
        PopDialog(data);
    }

    /**
     * 单选题A的选择
     */
    private void radioSelectedA() {
        // Marks a single-choice pick of A, with the same steps as the other single-choice methods.
        data.setSelected(true);
        if (!data.getAnswer().equals("A")) {
            data.setAnswer(false);
            iv_type_a.setImageResource(R.drawable.icon_wong_red);
            if (data.getAnswer().equals("B")) {
                iv_type_b.setImageResource(R.drawable.icon_tick_green);
            }
            if (data.getAnswer().equals("C")) {
                iv_type_c.setImageResource(R.drawable.icon_tick_green);
            }
            if (data.getAnswer().equals("D")) {
                iv_type_d.setImageResource(R.drawable.icon_tick_green);
            }
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            ll_item3.setEnabled(false);
            ll_item4.setEnabled(false);
            ll_explan.setVisibility(View.VISIBLE);
        } else {
            data.setAnswer(true);
            iv_type_a.setImageResource(R.drawable.icon_tick_green);
            ll_item1.setEnabled(false);
            ll_item2.setEnabled(false);
            ll_item3.setEnabled(false);
            ll_item4.setEnabled(false);
            if (isFilling) {
                Message message = Message.obtain();
                message.what = LOOP_GUESTION;
                handler.sendMessageDelayed(message, 50);
            }
        }
        PopDialog(data);
    }

    /**
     * Advances the pager one page, with animation, when a LOOP_GUESTION message arrives.
     * It is posted only after a correct answer given by a click,
     * 50 ms after the answer is drawn, so the user briefly sees the green tick before the next
     * question slides in.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOOP_GUESTION:
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    break;
            }
        }
    };

    /**
     * Recounts correct and answered questions across the whole shared list, not just this page,
     * each time an answer is marked. The results go into the score and select fields.
     */
    private void PopDialog(DriverQuestionEntity data) {
        score = 0;
        select = 0;
        for (int i = 0; i < driverQuestions.size(); i++) {
            isSelected = driverQuestions.get(i).isSelected();
            isAnswer = driverQuestions.get(i).isAnswer();
            if (isAnswer) {
                score++;
            }
            if (isSelected) {
                select++;
            }
        }

        // The dialog opens only on the last page, only when that last answer is correct, and only
        // in "radom" mode. A wrong last answer shows no dialog.
        if (position == driverQuestions.size() - 1 && data.isAnswer() && exam_type.equals("radom")) {
            EndExamDialog dialog = new EndExamDialog(getActivity());
            // For the "kemu4" model each correct answer counts double. For example, 45 correct
            // answers gives a score of 90.
            if (model.equals("kemu4")) {
                score = score * 2;
            }
            dialog.showDilog(score);
        }
    }

    /**
     * onViewCreated adds the holder views into the three containers found here, so they must be
     * looked up before it runs.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // from a container.
        View rootview = inflater.inflate(R.layout.fragement_driverguestion, null);
        fl_title = (FrameLayout) rootview.findViewById(R.id.fl_title);
        fl_pic = (FrameLayout) rootview.findViewById(R.id.fl_pic);
        fl_answereandexplan_item = (FrameLayout) rootview.findViewById(R.id.fl_answer_item);
        return rootview;
    }
}
