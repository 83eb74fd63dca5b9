/*
 * Holds the views of a car-information form and the car, type and series values behind what they
 * show. A constructor injects the annotated fields through ButterKnife, and bind then copies a
 * CarInfoPojo into both the views and the private fields. Callers read the stored ids back through
 * the getters, for example the type and series ids as strings.
 */
package com.syratix.carzs.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;

public class CarInfoHolder {
    @Bind(R.id.carNumber)
    public TextView carNumber;
    @Bind(R.id.carTypeChose)
    public TextView carTypeChose;
    @Bind(R.id.carBuyDateChose)
    public TextView carBuyDateChose;
    @Bind(R.id.nameEditText)
    public EditText nameEditText;
    @Bind(R.id.remarksEditText)
    public EditText remarksEditText;
    public View root;
    private long carId;
    private String type_name;
    private String type_id;
    private String seri_name;
    private String seri_pic;
    private String seri_id;

    /**
     * This constructor leaves root null; only the two-argument form keeps the view.
     */
    public CarInfoHolder(View v) {
        ButterKnife.bind(this, v);
    }

    public CarInfoHolder(View v, int i) {
        ButterKnife.bind(this, v);
        this.root = v;
    }

    public void bind(CarInfoPojo carInfoPojo) {


        // A null pojo resets carId to 0 and blanks all five views. The stored type and series
        // names and ids keep whatever an earlier bind set.
        if (carInfoPojo == null) {
            setCarId(0);
            carNumber.setText("");
            carBuyDateChose.setText("");
            carTypeChose.setText("");
            nameEditText.setText("");
            remarksEditText.setText("");

        } else {
            // On this branch every stored value except seri_pic is refreshed. Nothing in bind sets
            // seri_pic, so it changes only through setSeri_pic.
            setCarId(carInfoPojo.getCar_id());
            setSeri_name(carInfoPojo.getSeri_name());
            setType_name(carInfoPojo.getType_name());
            // The series and type ids are kept as strings built with String.valueOf, which is the
            // form getSeri_id and getType_id return.
            setSeri_id(String.valueOf(carInfoPojo.getSeri_id()));
            setType_id(String.valueOf(carInfoPojo.getType_id()));

            // The type view shows the type name, the same value stored by setType_name just above.
            carTypeChose.setText(carInfoPojo.getType_name());
            carNumber.setText(carInfoPojo.getCar_no());
            carBuyDateChose.setText(carInfoPojo.getBuy_date());
            nameEditText.setText(carInfoPojo.getName());
            remarksEditText.setText(carInfoPojo.getComment());
        }
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getSeri_id() {
        return seri_id;
    }

    public void setSeri_id(String seri_id) {
        this.seri_id = seri_id;
    }

    public String getSeri_name() {

        return seri_name;
    }

    public void setSeri_name(String seri_name) {
        this.seri_name = seri_name;
    }

    public String getSeri_pic() {
        return seri_pic;
    }

    public void setSeri_pic(String seri_pic) {
        this.seri_pic = seri_pic;
    }
}
