/*
 * Shows one card per service in a list, covering an optional external service and the diary,
 * access and cafeteria services the user has enabled. The constructor fixes that list and its
 * order once. Each getView call inflates a new card, binds the annotated fields to its views and
 * styles the card by the current tariff and its subscription status. The open button carries its
 * position as a tag and shares one click listener across all cards.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.Subscription;
import ru.lanvinia.argus.parent_part.models.Tariff;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.TargetUtils;
import ru.lanvinia.argus.utils.text_views.RobotoLightTextView;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * The services are kept in this class's own list, and getCount and getItem are overridden to use
 * it instead of ArrayAdapter's internal list.
 */
public class TariffServiceAdapter extends ArrayAdapter<Service> {

    Context context;
    /**
     * These bound fields are shared adapter state: each getView call rebinds them to the card it
     * just inflated, so they only point at the most recent card.
     */
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvTitle)
    RobotoLightTextView tvTitle;
    @BindView(R.id.tvStatus)
    RobotoRegularTextView tvStatus;
    @BindView(R.id.tvPrice)
    RobotoRegularTextView tvPrice;
    @BindView(R.id.tvDaysLimit)
    RobotoRegularTextView tvDaysLimit;
    @BindView(R.id.tvOpen)
    RobotoMediumTextView tvOpen;
    @BindView(R.id.tvCurrentTariff)
    RobotoRegularTextView tvCurrentTariff;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.cardView)
    CardView cardView;

    LayoutInflater inflater;
    /**
     * Shared by every card's open button; the button's tag holds the card position, so the
     * listener can look up the service with getItem.
     */
    View.OnClickListener listener;
    ArrayList<Service> services;
    /**
     * Kept so getView can recognise the external card and give it a plain tariff label.
     */
    Service externalService;

    /**
     * The resource id is only passed to the superclass; getView inflates list_item_service_tariff
     * itself.
     */
    public TariffServiceAdapter(Context context, int resource,HashMap<String,Service> mapServices,Service externalService, View.OnClickListener listener) {
        super(context, resource);
        this.context = context;
        this.listener = listener;
        services = new ArrayList<>();
        // The external service, when given, always comes first. Diary, access and cafeteria follow
        // in that fixed order, each only when the user flag is on and the map has a non-null entry
        // for its key.
        if (externalService!=null){
            this.externalService = externalService;
            services.add(externalService);
        }
        if (User.getInstance(context).isEnabledDiary()) {
            if(mapServices.get(Service.SERVICE_TYPE_DIARY)!=null)
            services.add(mapServices.get(Service.SERVICE_TYPE_DIARY));
        }
        if (User.getInstance(context).isEnabledAccess()){
            if(mapServices.get(Service.SERVICE_TYPE_ACCESS)!=null)
                services.add(mapServices.get(Service.SERVICE_TYPE_ACCESS));
        }
        if (User.getInstance(context).isEnabledCafeteria()){
            if(mapServices.get(Service.SERVICE_TYPE_CAFETERIA)!=null)
                services.add(mapServices.get(Service.SERVICE_TYPE_CAFETERIA));
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Service getItem(int position) {
        return services.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new card is inflated on every call, and ButterKnife.bind then points the fields at it.
        // The branches below therefore only change what differs from the layout's defaults.
        View view = inflater.inflate(R.layout.list_item_service_tariff, parent, false);
        ButterKnife.bind(this, view);
        Service service = services.get(position);
        tvTitle.setText(service.getTitle().toUpperCase());
        Tariff tariff = service.getCurrentTariff();
        int image = 0;
        // The background image is chosen by service type, ignoring case.
        if (service.getType().equalsIgnoreCase(Service.SERVICE_TYPE_CAFETERIA)){
            image = R.drawable.in_school_cafeteria_background;
        } else if (service.getType().equalsIgnoreCase(Service.SERVICE_TYPE_DIARY)){
            image = R.drawable.in_school_diary_background;
        } else if (service.getType().equalsIgnoreCase(Service.SERVICE_TYPE_ACCESS)){
            image = R.drawable.in_school_passages_background;
        }
        // The position tag is what lets the single shared listener tell which card's button was
        // pressed.
        tvOpen.setTag(position);
        tvOpen.setOnClickListener(listener);
        // No current tariff means the card shows as unavailable, with a grey "no access" price, a
        // grayscale image and a tariff-choice button. It returns early, so none of the
        // subscription styling below runs.
        if (tariff == null) {
            tvCurrentTariff.setVisibility(View.GONE);
            tvPrice.setText(context.getString(R.string.no_access));
            tvPrice.setTextColor(ContextCompat.getColor(context,R.color.grey_500));
            // When TargetUtils.isKirgiz() is true, a fixed literal string replaces the string
            // resource; the same switch repeats for the button and tariff labels below.
            String openText = TargetUtils.isKirgiz() ? "Подключить" :context.getString(R.string.choice_tariff);
            tvOpen.setText(openText.toUpperCase());
            tvOpen.setTextColor(ContextCompat.getColor(context, R.color.green_500));
            mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            Picasso.with(context).load(image).transform(new GrayscaleTransformation()).into(imageView);
            return view;
        }
        // The image is first loaded in colour; the paused and not-active branches then issue a
        // grayscale load into the same ImageView, which takes its place.
        Picasso.with(context).load(image).into(imageView);
        // With no subscription, the card keeps its layout defaults apart from the title, image and
        // button set above.
        if(tariff.getSubscription() != null) {
            if (tariff.getSubscription().getStatus() == Subscription.STATUS_ACTIVE) {
                //Активированная услуга - зеленый фон, белые надписи
                mainLayout.setBackgroundResource(R.color.green_500);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvOpen.setTextColor(ContextCompat.getColor(context, R.color.white));
                String openText = TargetUtils.isKirgiz() ? "Подробнее" :context.getString(R.string.move_to_tariff);
                tvOpen.setText(openText.toUpperCase());
                tvPrice.setTextColor(ContextCompat.getColor(context,R.color.white));
                tvDaysLimit.setTextColor(ContextCompat.getColor(context,R.color.white));
                tvStatus.setVisibility(View.GONE);
            } else if (tariff.getSubscription().getStatus() == Subscription.STATUS_PAUSE) {
                //Пауза - белый фон, серые надписи, оранжевая плашка
                mainLayout.setBackgroundResource(R.color.white);
                tvPrice.setTextColor(ContextCompat.getColor(context,R.color.grey_500));
                tvDaysLimit.setTextColor(ContextCompat.getColor(context,R.color.grey_500));
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(ContextCompat.getColor(context,R.color.deep_orange_500));
                tvStatus.setText(context.getString(R.string.in_pause));
                String openText = TargetUtils.isKirgiz() ? "Подключить" :context.getString(R.string.move_to_tariff);
                tvOpen.setText(openText.toUpperCase());
                tvOpen.setTextColor(ContextCompat.getColor(context, R.color.green_500));
                tvCurrentTariff.setTextColor(ContextCompat.getColor(context,R.color.grey_500));
                Picasso.with(context).load(image).transform(new GrayscaleTransformation()).into(imageView);
            } else if (tariff.getSubscription().getStatus() == Subscription.STATUS_NOT_ACTIVE) {
                //Нужна активация - бел. фон, зеленые надписи, красная плашка
                mainLayout.setBackgroundResource(R.color.white);
                tvOpen.setTextColor(ContextCompat.getColor(context, R.color.green_500));
                String openText = TargetUtils.isKirgiz() ? "Подробнее" :context.getString(R.string.move_to_tariff);
                tvOpen.setText(openText.toUpperCase());
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(ContextCompat.getColor(context,R.color.red_500));
                tvStatus.setText(context.getString(R.string.need_activation));
                tvPrice.setTextColor(ContextCompat.getColor(context,R.color.green_500));
                tvDaysLimit.setTextColor(ContextCompat.getColor(context,R.color.green_500));
                tvCurrentTariff.setTextColor(ContextCompat.getColor(context,R.color.grey_500));
                Picasso.with(context).load(image).transform(new GrayscaleTransformation()).into(imageView);
            }
            // A positive number of test days is shown as HTML: the "free" label followed by the
            // day count in red; zero or fewer hides the line.
            if (tariff.getSubscription().getTest_days()>0){
                tvDaysLimit.setText(Html.fromHtml(context.getString(R.string.free)+" <font color='red'>"+tariff.getSubscription().getTest_days()+" "+context.getString(R.string.days)+"</font>"));
                tvDaysLimit.setVisibility(View.VISIBLE);
            } else{
                tvDaysLimit.setVisibility(View.GONE);
            }
            // The price line shows only for constructor tariffs with a non-empty price. Its text
            // comes from getOnOptions, and is set only when getCostDetail is non-null.
            if (tariff.isConstructor()&&tariff.getPrice()!=null&&!tariff.getPrice().isEmpty()){
                tvPrice.setVisibility(View.VISIBLE);
                if (tariff.getCostDetail()!=null) tvPrice.setText(Html.fromHtml(tariff.getOnOptions()));
            }else{
                tvPrice.setVisibility(View.GONE);
            }

            // Constructor tariffs get a constructor suffix after the title. Other tariffs get
            // their price in parentheses when it is non-empty, and the title alone otherwise.
            if (tariff.isConstructor()){
                tvCurrentTariff.setText((TargetUtils.isKirgiz() ? "Услуга" :context.getString(R.string.tariff))
                        +": "+tariff.getTitle()+" (" + context.getString(R.string.constructor) + ")");
            }else{
                tvCurrentTariff.setText((TargetUtils.isKirgiz() ? "Услуга" :context.getString(R.string.tariff)) +": "+tariff.getTitle());
                if (!tariff.isConstructor()&&tariff.getPrice()!=null&&!tariff.getPrice().isEmpty()){
                    tvCurrentTariff.setText((TargetUtils.isKirgiz() ? "Услуга" :context.getString(R.string.tariff)) +": "+tariff.getTitle()+" ("+tariff.getPrice()+")");
                }
            }

            // For the external service, this overrides the label set above, leaving just the
            // prefix and the tariff title.
            if(service.equals(externalService)){
                tvCurrentTariff.setText((TargetUtils.isKirgiz() ? "Услуга" :context.getString(R.string.tariff))  +": "+tariff.getTitle());
            }
        }
        return view;
    }
}
