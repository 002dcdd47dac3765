/*
 * Holds the views of one vehicle page, binds them from the container through ButterKnife and wires
 * three click areas to callbacks on the owning VehiclePageAdapter. The garage area calls
 * onRefuelClick, and the position area calls onPageSelected. The trip type area calls
 * onPageChanged only for a model that passes its guard. DialogCallback reads position and listener
 * from here to report a chosen trip type.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.DashboardVehicleModel;
import com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view.RefuelCircleLayout;

import net.grandcentrix.thirtyinch.distinctuntilchanged.HashComparator;

public class VehiclePageAdapterView {
  public String logTag = "VehiclePageAdapterView: ";

  public final FragmentManager fragmentManager;
  public final View rootView;
  final Context context;
  /**
   * Raw page position as given by the adapter; DialogCallback passes it unchanged to
   * tripTypeProvider.
   */
  final int position;
  final VehiclePageAdapter listener;

  @BindView(R.id.refuelCircleLayout)
  RefuelCircleLayout refuelCircleLayout;
  @BindView(R.id.myGarageLayout)
  View myGarageLayout;
  @BindView(R.id.tripTypeLayout)
  ViewGroup tripTypeLayout;
  @BindView(R.id.vehiclePositionLayout)
  View vehiclePositionLayout;
  @BindView(R.id.tripTypeLabel)
  TextView tripTypeLabel;
  @BindView(R.id.tripTypeValue)
  TextView tripTypeValue;
  @BindView(R.id.tripTypeIcon)
  public ImageView tripTypeIcon;
  @BindView(R.id.vehicleLocationLabel)
  TextView vehicleLocationLabel;
  @BindView(R.id.vehicleLocationStreetValue)
  TextView vehicleLocationStreetValue;
  @BindView(R.id.vehicleLocationCityValue)
  TextView vehicleLocationCityValue;
  @BindView(R.id.myGarageLabel)
  TextView myGarageLabel;
  @BindView(R.id.myGarageValue)
  TextView myGarageValue;
  @BindView(R.id.myGarageIcon)
  ImageView myGarageIcon;
  @BindView(R.id.vehicleName)
  TextView vehicleName;
  @BindView(R.id.vehiclePlate)
  TextView vehiclePlate;
  @BindView(R.id.vehicleLastConnected)
  TextView vehicleLastConnected;
  @BindView(R.id.vehicleConnectionStateIcon)
  ImageView vehicleConnectionStateIcon;

  public VehiclePageAdapterView(AppCompatActivity activity, View rootView, FragmentManager fragmentManager, @NonNull VehiclePageAdapter pageAdapter, @NonNull ViewGroup container, int position) {
    this.context = activity;
    listener = pageAdapter;
    this.position = position;
    this.rootView = rootView;
    this.fragmentManager = fragmentManager;

    // Views are looked up in container, not rootView; the fields must be bound before the click
    // listeners below are attached, or those calls would hit null fields.
    ButterKnife.bind(this, container);

    // Garage and position clicks pass the raw page position; trip type clicks pass the index from
    // getRealPosition.
    myGarageLayout.setOnClickListener(v -> pageAdapter.onRefuelClick.call(position));
    tripTypeLayout.setOnClickListener(v -> {
      // The model is looked up at click time, so the guard sees the model's current flags, not
      // those at construction.
      int index = pageAdapter.getRealPosition(position);
      // A null model makes the click do nothing.
      DashboardVehicleModel model = pageAdapter.vehicleData.get(index);
      // the trip type may only be changed when the model allows it
      if (model != null && !model.hasFuelAnimation && model.isNetworkOnline && !model.isDriving) {
        pageAdapter.onPageChanged.call(index);
      }
    });
    vehiclePositionLayout.setOnClickListener(v -> pageAdapter.onPageSelected.call(position));
    comparator = new HashComparator();
  }

  final HashComparator comparator;
}
