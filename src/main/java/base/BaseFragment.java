package base;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's tab fragments. SettingsFragment only uses what Fragment itself
 * offers, so nothing is added here.
 */
public class BaseFragment extends Fragment {
}
