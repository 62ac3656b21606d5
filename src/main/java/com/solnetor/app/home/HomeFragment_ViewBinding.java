/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view
 * under the given root by resource id, casts it where a typed field is wanted, and stores it on
 * the fragment. Views that must react to taps get a debouncing listener that forwards to the
 * fragment's single onViewClicked handler. This class keeps each of those views so unbind can
 * detach its listener later. Binding happens once in the constructor, and unbind may succeed only
 * once; a second call throws.
 */
package com.solnetor.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnetor.app.R;

/**
 * Keeps the fragment it filled and every view that received a listener, so callers can undo the
 * binding through the Unbinder interface alone without knowing the fragment's fields.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were assigned; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each of these fields holds one clickable view found in the constructor. They exist only so
   * unbind can reach the view again, remove its listener and drop the reference.
   */
  private View view2131296777;

  private View view2131296778;

  private View view2131296504;

  private View view2131296347;

  private View view2131296511;

  private View view2131296508;

  private View view2131296595;

  private View view2131296615;

  private View view2131296342;

  private View view2131296648;

  private View view2131296462;

  private View view2131296775;

  private View view2131296774;

  private View view2131296773;

  private View view2131296592;

  private View view2131296513;

  private View view2131296833;

  private View view2131296512;

  private View view2131296312;

  private View view2131296589;

  private View view2131296769;

  private View view2131296771;

  private View view2131296772;

  private View view2131296770;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is absent under source, so a
   * layout missing any of these ids fails here at bind time instead of leaving a null field. The
   * quoted strings only name the field or method in that failure message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for every clickable view so one looked-up instance can be cast into a fragment field,
    // kept in this class, and given a listener.
    View view;
    // Views bound only as fields get no listener and are not kept on this class; unbind just nulls
    // them on the fragment.
    target.headimg = Utils.findRequiredViewAsType(source, R.id.headimg, "field 'headimg'", ImageView.class);
    target.ivIsvip = Utils.findRequiredViewAsType(source, R.id.iv_isvip, "field 'ivIsvip'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname'", TextView.class);
    target.tvMyId = Utils.findRequiredViewAsType(source, R.id.tv_my_id, "field 'tvMyId'", TextView.class);
    target.myToday = Utils.findRequiredViewAsType(source, R.id.my_today, "field 'myToday'", TextView.class);
    target.myYue = Utils.findRequiredViewAsType(source, R.id.my_yue, "field 'myYue'", TextView.class);
    target.dangqianyuer = Utils.findRequiredViewAsType(source, R.id.dangqianyuer, "field 'dangqianyuer'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.ivVipStatus = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
    target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.progressLimit = Utils.findRequiredViewAsType(source, R.id.progress_limit, "field 'progressLimit'", ProgressBar.class);
    // tvLimit is both a field and a click source. It is looked up once as a plain View and then
    // cast, so the object stored on the fragment is the same one that receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_limit, "field 'tvLimit' and method 'onViewClicked'");
    target.tvLimit = Utils.castView(view, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    // Kept here as well because unbind nulls the fragment's tvLimit before it clears listeners,
    // and it still needs this instance then.
    view2131296777 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread pass. A second tap on any of these views before that pass is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same onViewClicked(v), so the fragment must tell the
        // sources apart by the passed view, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvProgressTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_two, "field 'tvProgressTwo'", TextView.class);
    target.progressLimitTwo = Utils.findRequiredViewAsType(source, R.id.progress_limit_two, "field 'progressLimitTwo'", ProgressBar.class);
    // Same pattern as tvLimit for the second progress block: one lookup feeds the fragment field,
    // this class's field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_limit_two, "field 'tvLimitTwo' and method 'onViewClicked'");
    target.tvLimitTwo = Utils.castView(view, R.id.tv_limit_two, "field 'tvLimitTwo'", TextView.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExplainTwo = Utils.findRequiredViewAsType(source, R.id.tv_explain_two, "field 'tvExplainTwo'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvDirectlyNum = Utils.findRequiredViewAsType(source, R.id.tv_directly_num, "field 'tvDirectlyNum'", TextView.class);
    target.tvNonDirectlyNum = Utils.findRequiredViewAsType(source, R.id.tv_non_directly_num, "field 'tvNonDirectlyNum'", TextView.class);
    target.tvBinding = Utils.findRequiredViewAsType(source, R.id.tv_binding, "field 'tvBinding'", TextView.class);
    // From here on, views are bound only for clicks. The fragment gets no field for them, so the
    // field on this class is the only reference the binding keeps.
    view = Utils.findRequiredView(source, R.id.ll_myinfo_editinfo, "method 'onViewClicked'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dangqianyuerarea, "method 'onViewClicked'");
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today, "method 'onViewClicked'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task_record, "method 'onViewClicked'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Binding order has no effect on dispatch; each view gets its own listener instance, and all
    // of them lead to the same handler.
    view = Utils.findRequiredView(source, R.id.record, "method 'onViewClicked'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation, "method 'onViewClicked'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "method 'onViewClicked'");
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite, "method 'onViewClicked'");
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three invite entries are separate views with separate listeners, but a tap on any of
    // them reaches onViewClicked with that view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_invite_wx, "method 'onViewClicked'");
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_pyq, "method 'onViewClicked'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_ewm, "method 'onViewClicked'");
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking, "method 'onViewClicked'");
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip_status, "method 'onViewClicked'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_order, "method 'onViewClicked'");
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_total_num, "method 'onViewClicked'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding, "method 'onViewClicked'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like every lookup above, this throws if the id is missing, so adding or renaming ids in the
    // layout needs a matching change here.
    view = Utils.findRequiredView(source, R.id.qd, "method 'onViewClicked'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_ljtx, "method 'onViewClicked'");
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_srmx, "method 'onViewClicked'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_stzq, "method 'onViewClicked'");
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last clickable view. Any new clickable view needs a field on this class, a lookup and
    // listener here, and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.tv_home_rhzq, "method 'onViewClicked'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes the binding count as cleared even if a later step
    // throws, so it cannot be unbound twice.
    this.target = null;

    // Fragment fields are nulled so the fragment no longer holds views from a layout it has let
    // go; tvLimit and tvLimitTwo are cleared here and again through their listener fields below.
    target.headimg = null;
    target.ivIsvip = null;
    target.nickname = null;
    target.tvMyId = null;
    target.myToday = null;
    target.myYue = null;
    target.dangqianyuer = null;
    target.tvMessage = null;
    target.ivVipStatus = null;
    target.tvVipStatus = null;
    target.tvProgress = null;
    target.progressLimit = null;
    target.tvLimit = null;
    target.tvExplain = null;
    target.tvProgressTwo = null;
    target.progressLimitTwo = null;
    target.tvLimitTwo = null;
    target.tvExplainTwo = null;
    target.tvTotalNum = null;
    target.tvDirectlyNum = null;
    target.tvNonDirectlyNum = null;
    target.tvBinding = null;

    // Each listener is an anonymous class that captures target, so the listener is removed before
    // the reference is dropped. Otherwise a surviving view would keep the fragment reachable.
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    // Mirrors the last binding in the constructor; every field set there has now been cleared.
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
  }
}
