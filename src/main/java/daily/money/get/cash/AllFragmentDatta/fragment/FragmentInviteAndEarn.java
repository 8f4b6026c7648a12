/*
 * Builds the invite screen. It saves a bundled drawable to the device image store to get a
 * shareable URI, sizes the banner and four share icons from the screen width, and starts loading a
 * Google interstitial that is shown as soon as it loads. Each share tile sends an ACTION_SEND
 * intent with that image, a fixed subject and promotional text. filterByPackageName pins the
 * intent to one package when an installed app matches a prefix, and a chooser wraps it. imageUri
 * is set once in onCreateView and read by all four share paths.
 */
package daily.money.get.cash.AllFragmentDatta.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import daily.money.get.cash.R;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentInviteAndEarn#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentInviteAndEarn extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Sent as EXTRA_SUBJECT on every share intent.
     */
    public static final String subject = "Download Videos for WhatsApp status";
    /**
     * Sent as EXTRA_TEXT alongside the image on every share intent.
     */
    public static final String text = "Earn Money Online  (1 Video - RS.10) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video And get "+
            "Rupee (1 Video - Rs.10). Download the app now from below link...\nhttps://play.google.com/store/apps/details?id=daily.money.get.cash";
    /**
     * Read from the arguments bundle in onCreate when newInstance supplied one.
     */
    private String mParam1;
    private String mParam2;
    private InterstitialAd mInterstitialAd;
    /**
     * Read by onButtonPressed and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Stays null if saving the image failed, in which case shares carry a null stream.
     */
    private Uri imageUri;
    /**
     * Scratch value that each call to setImageView or setImageViewI overwrites; it holds the last
     * side length computed.
     */
    private int mWidth;
    /**
     * The interstitial this screen actually loads and shows; it is created in onCreateView.
     */
    private InterstitialAd interstitialAd;
    public FragmentInviteAndEarn() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentInviteAndEarn.
     */
    public static FragmentInviteAndEarn newInstance(String param1, String param2) {
        FragmentInviteAndEarn fragment = new FragmentInviteAndEarn();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invite_and_earn, container, false);

        try {
            // This runs on each onCreateView, so every time the view is created another copy of
            // the drawable is inserted into the image store.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panibackground);
            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null);
            // insertImage returns null on failure; Uri.parse(null) then throws, the empty catch
            // absorbs it, and imageUri stays null.
            imageUri = Uri.parse(path);
        } catch (Exception e) {
        }

        ImageView imgInViteeARN = (ImageView) view.findViewById(R.id.imgInViteeARN);
        ImageView imgWhatsApp = (ImageView) view.findViewById(R.id.imgWhatsApp);
        ImageView imgFacebook = (ImageView) view.findViewById(R.id.imgFacebook);
        ImageView imgInstagram = (ImageView) view.findViewById(R.id.imgInstagram);
        ImageView imgMore = (ImageView) view.findViewById(R.id.imgMore);

        LinearLayout llWhatsApp = (LinearLayout) view.findViewById(R.id.llWhatsApp);
        LinearLayout llFacebook = (LinearLayout) view.findViewById(R.id.llFacebook);
        LinearLayout llInstagram = (LinearLayout) view.findViewById(R.id.llInstagram);
        LinearLayout llMore = (LinearLayout) view.findViewById(R.id.llMore);

        // The four share icons get the small square size; the banner gets the larger size from
        // setImageViewI.
        setImageView(imgWhatsApp);
        setImageView(imgFacebook);
        setImageView(imgInstagram);
        setImageView(imgMore);



        setImageViewI(imgInViteeARN);

        // The click listeners go on the surrounding layouts, not on the icons, so the whole tile
        // can be tapped.
        llWhatsApp.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        llInstagram.setOnClickListener(this);
        llMore.setOnClickListener(this);

        try {

            // The ads SDK is initialized with the app id from resources before the interstitial is
            // created.
            MobileAds.initialize(getContext(), getString(R.string.Google_Intitilization));
            interstitialAd = new InterstitialAd(getContext());
            // set the ad unit ID
            interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));

            // onAdLoaded shows the ad right away, so the ad appears as soon as loading finishes.
            // onAdClosed is empty, so nothing reloads after the ad is closed.
            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    showInterstitial();
                }

                @Override
                public void onAdClosed() {
                }
            });

            // Starts the first request. Any failure in this ad setup is printed, and the view is
            // still returned.
            loadInterstitial();
        }
        catch (Exception o){
            System.out.println(""+o.toString());
        }

        return view;
    }

    /**
     * If the ad is not ready, shows a toast and asks loadInterstitial to request one, whose
     * onAdLoaded calls back here.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Toast.makeText(getContext(), "Ad did not load", Toast.LENGTH_SHORT).show();
            loadInterstitial();
        }
    }


    /**
     * Requires interstitialAd to be created already; it requests only when nothing is loading or
     * loaded, so overlapping calls send one request.
     */
    private void loadInterstitial() {
        // Request a new ad if one isn't already loading or loaded.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }


    private void setImageView(ImageView imageView) {
        // A seventh of the width left after three paddings; for example, (1080 - 3 * 16) / 7 =
        // 1032 / 7, which truncates to 147 pixels, used for both sides of a square.
        mWidth = (getResources().getDisplayMetrics().widthPixels - (3 * getResources().getDimensionPixelSize(R.dimen.inline_padding))) / 7;
        ViewGroup.LayoutParams params;
        params = imageView.getLayoutParams();
        params.height = mWidth;
        params.width = mWidth;
        imageView.setLayoutParams(params);
    }

    /**
     * Forwards the Uri only when a listener is set, and does nothing otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so the detached fragment does not keep it alive.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // All four cases build the same intent and differ only in the package prefix passed to
        // filterByPackageName.
        switch (v.getId()){
            case R.id.llFacebook:
                try {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("image/*");
                    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    waIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    // Lets the receiving app read the content URI of the saved image.
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // If a match is found, setPackage narrows the chooser to that package;
                    // otherwise the chooser lists every app that accepts image shares.
                    filterByPackageName(getActivity(),waIntent,"com.facebook.katana");
                    startActivity(Intent.createChooser(waIntent, "Share images..."));
                }
                catch (ActivityNotFoundException o){
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.llInstagram:
                try {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("image/*");
                    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    waIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    filterByPackageName(getActivity(),waIntent,"com.instagram.android");
                    startActivity(Intent.createChooser(waIntent, "Share images..."));
                }
                catch (ActivityNotFoundException o){
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.llMore:
                try {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("image/*");
                    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    waIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    filterByPackageName(getActivity(),waIntent,"com.instagram.android");
                    startActivity(Intent.createChooser(waIntent, "Share images..."));
                }
                catch (ActivityNotFoundException o){
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                }
 break;
            case R.id.llWhatsApp:
                try {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("image/*");
                    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    waIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    filterByPackageName(getActivity(),waIntent,"com.whatsapp");
                    startActivity(Intent.createChooser(waIntent, "Share images..."));
                }
                catch (ActivityNotFoundException o){
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Lists the activities that can handle the intent and pins the intent to the first one whose
     * lowercased package name starts with targetPackage. If none matches, the intent is left
     * unchanged. Only the candidate name is lowercased, so targetPackage must already be lowercase
     * to match. A prefix also matches longer package names that begin with it, and whichever of
     * those the query lists first wins.
     */
    public static void filterByPackageName(Context context, Intent intent, String targetPackage) {
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith(targetPackage)) {
                // Sets the package name in its original case, not the lowercased form used for the
                // comparison.
                intent.setPackage(info.activityInfo.packageName);
                return;
            }
        }
    }

    private void setImageViewI(ImageView imageView) {
        // A third of the remaining width, for the banner: (1080 - 48) / 3 = 344 pixels square.
        mWidth = (getResources().getDisplayMetrics().widthPixels - (3 * getResources().getDimensionPixelSize(R.dimen.inline_padding))) / 3;
        ViewGroup.LayoutParams params;
        params = imageView.getLayoutParams();
        params.height = mWidth;
        params.width = mWidth;
        imageView.setLayoutParams(params);
    }

    /**
     * Contract a host implements to receive the Uri that onButtonPressed forwards.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
