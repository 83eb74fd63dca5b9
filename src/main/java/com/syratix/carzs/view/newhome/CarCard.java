/*
 * Shows one car entry from a car id and sends taps on its parts to other screens. createView
 * inflates the item layout and binds the view fields. UpdateUI then picks the flipper page from
 * the id. For a positive id it fetches the car record from DataLayer and fills the icon, plate,
 * text and status line, and sets every click listener. Otherwise it hides the two status icons and
 * wires only the add-car button.
 */
package com.syratix.carzs.view.newhome;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.cwz.AddCarActivity;
import com.syratix.carzs.activity.cwz.CompleteCarActivity;
import com.syratix.carzs.activity.cwz.CwzDetailActivity;
import com.syratix.carzs.activity.cxjsj.CxCalcActivity;
import com.syratix.carzs.activity.daiban.DaiBanActivity;
import com.syratix.carzs.activity.oilcard.OilCardActivity;
import com.syratix.carzs.activity.usedcarappraisal.HelpSellActivity;
import com.syratix.carzs.activity.usedcarappraisal.UsedCarSppraisal;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.carhepler.SysUtils;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.view.V23Holder;

/**
 * The holder's data is a car id, where 0 stands for the add-car entry.
 */
public class CarCard extends V23Holder<Long>{


    /**
     * All fields below are filled by the generated binder during createView and are null until
     * then, so UpdateUI must not run first.
     */
    @Bind(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @Bind(R.id.textLayer)
    RelativeLayout textLayer;
    @Bind(R.id.auth)
    ImageView auth;
    @Bind(R.id.process)
    ImageView process;
    @Bind(R.id.addCar)
    ImageView addCar;
    @Bind(R.id.carIcon)
    ImageView carIcon;
    @Bind(R.id.quackLayer)
    RelativeLayout quackLayer;
    @Bind(R.id.quackProcess)
    TextView quackProcess;
    @Bind(R.id.quackImg)
    ImageView quackImg;
    @Bind(R.id.carNumber)
    TextView carNumber;
    @Bind(R.id.carBackup)
    TextView carBackup;
    @Bind(R.id.carWz)
    TextView carWz;
    @Bind(R.id.judgeLayer)
    RelativeLayout judgeLayer;
    @Bind(R.id.carinsuranceLayer)
    RelativeLayout carinsuranceLayer;
    @Bind(R.id.oilLayer)
    RelativeLayout oilLayer;
    @Bind(R.id.saleLayer)
    RelativeLayout saleLayer;

    /**
     * Stores the inflated layout in the inherited view field before binding, so the holder and its
     * fields refer to the same tree.
     */
    @Override
    public View createView(Context context) {
        view = View.inflate(context, R.layout.v23_item_car, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * data must not be null, because comparing it with 0L unboxes it. Listeners are reassigned on
     * every call, so a reused holder always acts on the most recent car.
     */
    @Override
    public void UpdateUI(Context context, int position, Long data) {

        // car id 0 shows the "add car" page of the flipper
        viewFlipper.setDisplayedChild(data == 0L ? 0 : 1);

        // Only positive ids take the filled branch; a negative id would show flipper page 1 but
        // still run the else branch.
        if (0L < data) {

            // Looked up by id on every update, not cached in the holder; the result is
            // dereferenced straight away, so any positive id shown must exist in the data layer.
            final CarInfoPojo pojo = DataLayer.with().getCar().get(data);

            ImageManager.display(context, pojo.getSeri_pic(), carIcon, R.drawable.pic_defautl_car, R.drawable.pic_defautl_car);
            carNumber.setText(pojo.getCar_no());
            carBackup.setText(pojo.getCopy());

            auth.setVisibility(View.VISIBLE);
            // The same isPerfect flag picks the badge here and decides where a tap on it goes.
            auth.setImageResource(pojo.isPerfect() ? R.drawable.icon_home_flag_01 : R.drawable.icon_home_flag_02);
            process.setVisibility(View.VISIBLE);
            // noWz drives the icon, the label, the status text and the quackLayer tap target
            // together, so these stay consistent.
            quackImg.setImageResource(pojo.noWz() ? R.drawable.icon_homedaiban : R.drawable.icon_home_chuli);
            quackProcess.setText(pojo.noWz() ? "车务代办" : "快速处理");

            if (pojo.noWz()) {
                // An empty message and the string "0" both count as no message, and the fixed
                // no-violations text is shown instead.
                if (TextUtils.isEmpty(pojo.getErr_message()) || "0".equals(pojo.getErr_message())) {
                    carWz.setText("赞哦~没有违章记录");
                } else {
                    carWz.setText(pojo.getErr_message());
                }
            } else {
                // Builds one HTML string with grey labels and red values. For example, 2
                // unprocessed items, fee "200" and 3 points render as the violation, fine and
                // points labels, each followed by its red number.
                String src = SysUtils.toColorHtml("#8D8D8D", "违章 ", false);
                src += SysUtils.toColorHtml("#FA3E5D", String.valueOf(pojo.getUnprocessed()), false);
                src += SysUtils.toColorHtml("#8D8D8D", " 罚款 ", false);
                src += SysUtils.toColorHtml("#FA3E5D", pojo.getFine_fee(), false);
                src += SysUtils.toColorHtml("#8D8D8D", " 扣分 ", false);
                src += SysUtils.toColorHtml("#FA3E5D", pojo.getFine_deduct_points(), false);
                carWz.setText(Html.fromHtml(src));
            }


            // Lambdas capture pojo and data from this call, so they open screens for the car that
            // was current at bind time.
            auth.setOnClickListener(view -> {
                if(pojo.isPerfect()){
                    Intent intent = new Intent(context, CwzDetailActivity.class);
                    intent.putExtra("carId",data);
                    context.startActivity(intent);
                }else{
                    CompleteCarActivity.start(context,pojo.getCar_id(),false);
                }
            });

            process.setOnClickListener(view -> {
                AddCarActivity.start(context, pojo.getCar_id());
            });

            quackLayer.setOnClickListener(view -> {
                if (pojo.noWz()) {
                    MobclickAgent.onEvent(context, "CarDaiban");
                    context.startActivity(new Intent(context, DaiBanActivity.class));
                } else {
                    CwzDetailActivity.start(context, data);
                }
            });

            judgeLayer.setOnClickListener(view -> {
                // Login is checked at tap time, so signing in later changes the result without
                // rebinding.
                if (AccountEntity.entity().hasAccount()) {
                    MobclickAgent.onEvent(context, "CarGuzhi");
                    Intent intent = new Intent(context, UsedCarSppraisal.class);
                    intent.putExtra("carid",pojo.getCar_id());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            });

            carinsuranceLayer.setOnClickListener(view -> {
                MobclickAgent.onEvent(context, "CarChexian");
                Intent intent = new Intent(context, CxCalcActivity.class);
                intent.putExtra("carid",pojo.getCar_id());
                context.startActivity(intent);
            });

            oilLayer.setOnClickListener(view -> {
                MobclickAgent.onEvent(context, "AddCar");
                Intent intent = new Intent(context, OilCardActivity.class);
                context.startActivity(intent);
            });

            saleLayer.setOnClickListener(view -> {
                MobclickAgent.onEvent(context, "CarSell");
                Intent intent = new Intent(context, HelpSellActivity.class);
                context.startActivity(intent);
            });



            // Both the text area and the car icon lead to the same detail screen as the
            // quick-handle tap in the violation case.
            textLayer.setOnClickListener(view -> CwzDetailActivity.start(context, data));

            carIcon.setOnClickListener(view -> CwzDetailActivity.start(context, data));


        } else {
            // INVISIBLE rather than GONE keeps their layout space, so the card does not shift
            // between its two states.
            auth.setVisibility(View.INVISIBLE);
            process.setVisibility(View.INVISIBLE);
            addCar.setOnClickListener(view -> {
                context.startActivity(new Intent(context, AddCarActivity.class));
            });
            // Logged each time an add-car entry is rendered, not when it is tapped.
            MobclickAgent.onEvent(context, "AddCar");
        }
    }
}
