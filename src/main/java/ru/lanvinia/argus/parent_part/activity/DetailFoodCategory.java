package ru.lanvinia.argus.parent_part.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;
import ru.lanvinia.argus.parent_part.adapters.ComplexFoodExpListAdapter;
import ru.lanvinia.argus.parent_part.adapters.DishListAdapter;
import ru.lanvinia.argus.parent_part.models.ComplexFood;
import ru.lanvinia.argus.parent_part.models.FoodCategory;

/**
 * Shows a dish list or an expandable complex list, chosen by which static field the caller filled
 * before starting it.
 */
public class DetailFoodCategory extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lvCategory)
    ListView lvCategory;

    /**
     * Static hand-off fields; they live outside any instance and are reset in onDestroy when
     * the screen finishes.
     */
    public static FoodCategory foodCategory;
    public static ComplexFood foodComplex;
    @BindView(R.id.explvCategory)
    ExpandableListView complexListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_food_category);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle(getIntent().getStringExtra("title"));

        // A non-null foodCategory wins; otherwise the complex adapter gets foodComplex, even when
        // that is null too.
        if (foodCategory != null)
            lvCategory.setAdapter(new DishListAdapter(this,R.layout.list_item_dish_detail, foodCategory));
        else complexListView.setAdapter(new ComplexFoodExpListAdapter(this, foodComplex));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared when the screen is closed, so a later launch does not show the previous
        // selection. A rotation recreates the screen, and it reads them again.
        if (isFinishing()) {
            foodCategory = null;
            foodComplex = null;
        }
    }
}
