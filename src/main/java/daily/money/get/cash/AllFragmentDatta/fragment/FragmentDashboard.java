/*
 * Shows the dashboard grid and sends each tile tap to its screen. onCreateView inflates the layout
 * and registers the fragment itself as the click listener for eight tiles. onClick switches on the
 * tapped view's id and starts an activity; five of the tiles also set an enter transition. The
 * watch-video tile first asks for external storage read and write permissions and opens WatchVideo
 * only after they are granted. The full-screen and duet tiles open the same penda activity with
 * different video_id extras taken from Utility.
 */
package daily.money.get.cash.AllFragmentDatta.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import daily.money.get.cash.ActivityUIData.BestOffer;
import daily.money.get.cash.ActivityUIData.InviteAndEarn;
import daily.money.get.cash.ActivityUIData.LatestVideo;
import daily.money.get.cash.ActivityUIData.MyDownload;
import daily.money.get.cash.ActivityUIData.RateUs;
import daily.money.get.cash.ActivityUIData.WatchVideo;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.Utility;
import daily.money.get.cash.StatiscCommon.penda;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentDashboard#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentDashboard extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shared by the tiles that build their intent in a separate step; it holds whichever intent
     * was started last.
     */
    Intent intent;

    /**
     * The system recreates fragments through this no-argument constructor, which is why values are
     * passed through setArguments rather than constructor parameters.
     */
    public FragmentDashboard() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentDashboard.
     */
    public static FragmentDashboard newInstance(String param1, String param2) {
        FragmentDashboard fragment = new FragmentDashboard();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here survive when the system recreates the fragment, unlike plain fields.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Each id must exist in fragment_dashboard; if one is missing, findViewById returns null
        // and the setOnClickListener calls below throw.
        LinearLayout llBestOffer = (LinearLayout) view.findViewById(R.id.llBestOffer);
        LinearLayout llWatchVideo = (LinearLayout) view.findViewById(R.id.llWatchVideo);
        LinearLayout llInviteShare = (LinearLayout) view.findViewById(R.id.llInviteShare);
        LinearLayout llGiveRate = (LinearLayout) view.findViewById(R.id.llGiveRate);
        LinearLayout llFullScreenVideo = (LinearLayout) view.findViewById(R.id.llFullScreenVideo);
        LinearLayout llLetest = (LinearLayout) view.findViewById(R.id.llLetest);
        LinearLayout llDuetVideo = (LinearLayout) view.findViewById(R.id.llDuetVideo);
        LinearLayout llMyDownloAd = (LinearLayout) view.findViewById(R.id.llMyDownloAd);


        // All eight tiles share this fragment as their listener; onClick tells them apart by view
        // id.
        llBestOffer.setOnClickListener(this);
        llWatchVideo.setOnClickListener(this);
        llInviteShare.setOnClickListener(this);
        llGiveRate.setOnClickListener(this);
        llFullScreenVideo.setOnClickListener(this);
        llLetest.setOnClickListener(this);
        llDuetVideo.setOnClickListener(this);
        llMyDownloAd.setOnClickListener(this);

        return view;
    }





    /**
     * Callback a host can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View view) {
        // Switching on R.id values works because they are compile-time constants in the app
        // module; an id not listed here does nothing.
        switch (view.getId()){
            case R.id.llBestOffer:
                intent = new Intent(getContext(), BestOffer.class);
                startActivity(intent);
                break;
            case R.id.llWatchVideo:

                // Permissions.check shows a rationale dialog with the given text and titles when
                // it is needed, and calls onGranted once both storage permissions are held. Only
                // onGranted is overridden here, so if the user refuses, nothing is started.
                Permissions.check(getContext()/*context*/, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "storage permissions are required because...", new Permissions.Options()
                                .setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Info"),

                        new PermissionHandler() {
                            @Override
                            public void onGranted() {

                                startActivity(new Intent(getContext(), WatchVideo.class));

                                // overridePendingTransition must be called right after
                                // startActivity to apply to that launch; it goes through the host
                                // activity.
                                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }

                        });

                break;
            case R.id.llInviteShare:
                intent = new Intent(getContext(), InviteAndEarn.class);
                startActivity(intent);
                break;
            case R.id.llGiveRate:
                intent = new Intent(getContext(), RateUs.class);
                startActivity(intent);
                break;
            case R.id.llFullScreenVideo:
                // penda gets Utility.FULL_SCREEN_VIDEO_STATUS under video_id. The duet tile sends
                // Utility.DUET_VIDEO to the same activity, so this extra is all that separates the
                // two launches.
                startActivity(new Intent(getContext(), penda.class).putExtra("video_id", Utility.FULL_SCREEN_VIDEO_STATUS));
                getActivity().
                overridePendingTransition(R.anim.pull_in_left, R.anim.hold);
                break;

            case R.id.llLetest:
                // Opens the latest-videos screen with the same pull-in transition the other video
                // tiles use.
                startActivity( new Intent(getContext(), LatestVideo.class));
                getActivity().
                        overridePendingTransition(R.anim.pull_in_left, R.anim.hold);
                break;

            case R.id.llDuetVideo:
                startActivity( new Intent(getContext(), penda.class).putExtra("video_id", Utility.DUET_VIDEO));

                getActivity().
                        overridePendingTransition(R.anim.pull_in_left, R.anim.hold);
                break;
            case R.id.llMyDownloAd:

                // Opens the downloads screen with the shared pull-in transition.
                startActivity( new Intent(getContext(),  MyDownload.class));
                getActivity().
                        overridePendingTransition(R.anim.pull_in_left, R.anim.hold);
                break;

        }
    }
}
