/*
 * Collects typed references to the views of the permissions screen. These are the header icons,
 * the screen title and subtitle, and three permission groups: contacts, external storage and
 * system settings. Each group has a wrap, title, subtitle, icon, allow-button layout,
 * allowed-state layout and allow-button wrap. bind is the only entry point and expects an already
 * inflated root; it builds the instance only when every child is present. The first missing child
 * ends the chain with a NullPointerException naming its resource. All fields are final and set
 * once in the private constructor, so a binding never changes after creation.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import views.ViewFinder;
import com.albelio.football.players.R;

public final class PermissionsBinding {
   /**
    * Private root with no accessor in this class; rootContainer is the public reference to the
    * same LinearLayout.
    */
   private final LinearLayout rootView;
   /**
    * Header ImageView from app_icon, the first lookup in bind; its absence is always the first
    * error reported.
    */
   public final ImageView appIcon;
   /**
    * ImageViews from categories_images and close_btn, the second and third lookups, typed as
    * ImageView so image methods apply directly.
    */
   public final ImageView categoriesImages;
   public final ImageView closeButton;
   /**
    * The contacts allow-button layout and allowed-state layout are separate RelativeLayouts, from
    * contact_permission_allow_btn_rl and contact_permission_allowed_rl, and both are required.
    */
   public final RelativeLayout contactPermissionAllowButton;
   public final RelativeLayout contactPermissionAllowed;
   /**
    * Text from contact_tap_allow_txt. The storage group has a matching storageTapAllowText, while
    * the system-settings group has no such text view.
    */
   public final TextView contactTapAllowText;
   public final RelativeLayout contactsAllowButtonWrap;
   /**
    * contacts_ico is typed as a RelativeLayout, as are storage_ico and system_settings_ico, so
    * callers get layout methods here rather than ImageView ones.
    */
   public final RelativeLayout contactsIcon;
   /**
    * divider and settingsDivider are both RelativeLayouts, from divider and divider_settings.
    * Because their types are equal, only their positions in the constructor call keep them apart.
    */
   public final RelativeLayout divider;
   public final RelativeLayout settingsDivider;
   /**
    * The storage allow-button and allowed-state layouts use the ex_storage_ prefix, while the
    * storage wrap, icon and tap text further down use storage_.
    */
   public final RelativeLayout exStoragePermissionAllowButton;
   public final RelativeLayout exStoragePermissionAllowed;
   /**
    * One LinearLayout wraps each group: this one from permission_contacts_wrap, and
    * exStoragePermissionWrap and settingsPermissionWrap from the matching ex_storage and settings
    * IDs.
    */
   public final LinearLayout contactsPermissionWrap;
   /**
    * Bound from permission_contants_subitle and permission_contants_title; searching the layout
    * for the field names will not find these IDs.
    */
   public final TextView contactsPermissionSubtitle;
   public final TextView contactsPermissionTitle;
   /**
    * Bound from permission_ex_storage_subitle and permission_ex_storage_title, each a required
    * TextView.
    */
   public final TextView exStoragePermissionSubtitle;
   public final TextView exStoragePermissionTitle;
   public final LinearLayout exStoragePermissionWrap;
   /**
    * Bound from permission_settings_subtitle and permission_settings_title; unlike the other
    * groups, these IDs match the field names.
    */
   public final TextView settingsPermissionSubtitle;
   public final TextView settingsPermissionTitle;
   public final LinearLayout settingsPermissionWrap;
   /**
    * Screen-level subtitle and title from permissions_subtittle and permissions_tittle, separate
    * from the per-group texts.
    */
   public final TextView permissionsSubtitle;
   public final TextView permissionsTitle;
   /**
    * The ScrollView from scrool_view, checked after every text view and before the settings allow
    * layouts.
    */
   public final ScrollView scrollView;
   /**
    * Settings allow-button and allowed-state layouts, from settings_permission_allow_btn_rl and
    * settings_permission_allowed_rl.
    */
   public final RelativeLayout settingsPermissionAllowButton;
   public final RelativeLayout settingsPermissionAllowed;
   public final RelativeLayout storageAllowButtonWrap;
   public final RelativeLayout storageIcon;
   public final TextView storageTapAllowText;
   /**
    * The system-settings allow wrap and icon use the system_settings_ prefix, unlike the
    * settings_permission_ views of the same group.
    */
   public final RelativeLayout systemSettingsAllowButtonWrap;
   public final RelativeLayout systemSettingsIcon;
   /**
    * From upper_part, the last lookup; once it succeeds, every other child has been found.
    */
   public final RelativeLayout upperPart;
   /**
    * The same LinearLayout as rootView; bind passes the cast root into both parameters.
    */
   public final LinearLayout rootContainer;

   /**
    * Only assigns fields and makes no checks; bind is the only caller and has already ensured no
    * view is null. The parameters are positional and many share a type, so reordering an argument
    * at the call site compiles silently and swaps fields, for example divider with
    * settingsDivider.
    */
   private PermissionsBinding(LinearLayout rootView, ImageView appIcon,
                              ImageView categoriesImages, ImageView closeButton, RelativeLayout contactPermissionAllowButton,
                              RelativeLayout contactPermissionAllowed, TextView contactTapAllowText, RelativeLayout contactsAllowButtonWrap,
                              RelativeLayout contactsIcon, RelativeLayout divider, RelativeLayout settingsDivider,
                              RelativeLayout exStoragePermissionAllowButton, RelativeLayout exStoragePermissionAllowed,
                              LinearLayout contactsPermissionWrap, TextView contactsPermissionSubtitle,
                              TextView contactsPermissionTitle, TextView exStoragePermissionSubtitle,
                              TextView exStoragePermissionTitle, LinearLayout exStoragePermissionWrap,
                              TextView settingsPermissionSubtitle, TextView settingsPermissionTitle,
                              LinearLayout settingsPermissionWrap, TextView permissionsSubtitle,
                              TextView permissionsTitle, ScrollView scrollView,
                              RelativeLayout settingsPermissionAllowButton, RelativeLayout settingsPermissionAllowed,
                              RelativeLayout storageAllowButtonWrap, RelativeLayout storageIcon,
                              TextView storageTapAllowText, RelativeLayout systemSettingsAllowButtonWrap,
                              RelativeLayout systemSettingsIcon, RelativeLayout upperPart,
                              LinearLayout rootContainer) {
      this.rootView = rootView;
      this.appIcon = appIcon;
      this.categoriesImages = categoriesImages;
      this.closeButton = closeButton;
      this.contactPermissionAllowButton = contactPermissionAllowButton;
      this.contactPermissionAllowed = contactPermissionAllowed;
      this.contactTapAllowText = contactTapAllowText;
      this.contactsAllowButtonWrap = contactsAllowButtonWrap;
      this.contactsIcon = contactsIcon;
      this.divider = divider;
      this.settingsDivider = settingsDivider;
      this.exStoragePermissionAllowButton = exStoragePermissionAllowButton;
      this.exStoragePermissionAllowed = exStoragePermissionAllowed;
      this.contactsPermissionWrap = contactsPermissionWrap;
      this.contactsPermissionSubtitle = contactsPermissionSubtitle;
      this.contactsPermissionTitle = contactsPermissionTitle;
      this.exStoragePermissionSubtitle = exStoragePermissionSubtitle;
      this.exStoragePermissionTitle = exStoragePermissionTitle;
      this.exStoragePermissionWrap = exStoragePermissionWrap;
      this.settingsPermissionSubtitle = settingsPermissionSubtitle;
      this.settingsPermissionTitle = settingsPermissionTitle;
      this.settingsPermissionWrap = settingsPermissionWrap;
      this.permissionsSubtitle = permissionsSubtitle;
      this.permissionsTitle = permissionsTitle;
      this.scrollView = scrollView;
      this.settingsPermissionAllowButton = settingsPermissionAllowButton;
      this.settingsPermissionAllowed = settingsPermissionAllowed;
      this.storageAllowButtonWrap = storageAllowButtonWrap;
      this.storageIcon = storageIcon;
      this.storageTapAllowText = storageTapAllowText;
      this.systemSettingsAllowButtonWrap = systemSettingsAllowButtonWrap;
      this.systemSettingsIcon = systemSettingsIcon;
      this.upperPart = upperPart;
      this.rootContainer = rootContainer;
   }

   /**
    * id is reassigned before every lookup, so when a null stops the chain it still holds the
    * resource being searched. For example, if app_icon and categories_images exist but close_btn
    * does not, the throw reports R.id.close_btn and no later ID is looked up. Lookups follow the
    * field declaration order, which is sorted by resource ID, and this order alone decides which
    * ID is reported when several views are absent.
    */
   public static PermissionsBinding bind(View view) {
      int id = R.id.app_icon;
      ImageView appIcon = ViewFinder.findChildViewById(view, R.id.app_icon);
      if (appIcon != null) {
         id = R.id.categories_images;
         ImageView categoriesImages = ViewFinder.findChildViewById(view, R.id.categories_images);
         if (categoriesImages != null) {
            id = R.id.close_btn;
            ImageView closeButton = ViewFinder.findChildViewById(view, R.id.close_btn);
            if (closeButton != null) {
               // The contacts views are checked next, in order: allow-button layout, allowed
               // layout, tap text, allow-button wrap, then icon.
               id = R.id.contact_permission_allow_btn_rl;
               RelativeLayout contactPermissionAllowButton = ViewFinder.findChildViewById(view,
                       R.id.contact_permission_allow_btn_rl);
               if (contactPermissionAllowButton != null) {
                  id = R.id.contact_permission_allowed_rl;
                  RelativeLayout contactPermissionAllowed = ViewFinder.findChildViewById(view,
                          R.id.contact_permission_allowed_rl);
                  if (contactPermissionAllowed != null) {
                     id = R.id.contact_tap_allow_txt;
                     TextView contactTapAllowText = ViewFinder.findChildViewById(view,
                             R.id.contact_tap_allow_txt);
                     if (contactTapAllowText != null) {
                        id = R.id.contacts_allow_btn_wrap;
                        RelativeLayout contactsAllowButtonWrap = ViewFinder.findChildViewById(view,
                                R.id.contacts_allow_btn_wrap);
                        if (contactsAllowButtonWrap != null) {
                           id = R.id.contacts_ico;
                           RelativeLayout contactsIcon = ViewFinder.findChildViewById(view,
                                   R.id.contacts_ico);
                           if (contactsIcon != null) {
                              // Both dividers are required, so a layout without divider_settings
                              // fails here even when every contacts view is present.
                              id = R.id.divider;
                              RelativeLayout divider = ViewFinder.findChildViewById(view,
                                      R.id.divider);
                              if (divider != null) {
                                 id = R.id.divider_settings;
                                 RelativeLayout settingsDivider = ViewFinder.findChildViewById(view,
                                         R.id.divider_settings);
                                 if (settingsDivider != null) {
                                    // The storage allow-button and allowed layouts are checked
                                    // here. Its wrap, icon and tap text come much later, after the
                                    // settings views, so a missing storage_ico is reported only if
                                    // every view before it exists.
                                    id = R.id.ex_storage_permission_allow_btn_rl;
                                    RelativeLayout exStoragePermissionAllowButton = ViewFinder.findChildViewById(view,
                                            R.id.ex_storage_permission_allow_btn_rl);
                                    if (exStoragePermissionAllowButton != null) {
                                       id = R.id.ex_storage_permission_allowed_rl;
                                       RelativeLayout exStoragePermissionAllowed = ViewFinder.findChildViewById(view,
                                               R.id.ex_storage_permission_allowed_rl);
                                       if (exStoragePermissionAllowed != null) {
                                          // From here the wraps, titles and subtitles follow,
                                          // grouped by permission: contacts first, then external
                                          // storage, then settings.
                                          id = R.id.permission_contacts_wrap;
                                          LinearLayout contactsPermissionWrap = ViewFinder.findChildViewById(view,
                                                  R.id.permission_contacts_wrap);
                                          if (contactsPermissionWrap != null) {
                                             id = R.id.permission_contants_subitle;
                                             TextView contactsPermissionSubtitle = ViewFinder.findChildViewById(view,
                                                     R.id.permission_contants_subitle);
                                             if (contactsPermissionSubtitle != null) {
                                                id = R.id.permission_contants_title;
                                                TextView contactsPermissionTitle = ViewFinder.findChildViewById(view,
                                                        R.id.permission_contants_title);
                                                if (contactsPermissionTitle != null) {
                                                   // The external-storage subtitle and title are
                                                   // checked before its wrap, reversing the order used
                                                   // for contacts.
                                                   id = R.id.permission_ex_storage_subitle;
                                                   TextView exStoragePermissionSubtitle = ViewFinder.findChildViewById(view,
                                                           R.id.permission_ex_storage_subitle);
                                                   if (exStoragePermissionSubtitle != null) {
                                                      id = R.id.permission_ex_storage_title;
                                                      TextView exStoragePermissionTitle = ViewFinder.findChildViewById(view,
                                                              R.id.permission_ex_storage_title);
                                                      if (exStoragePermissionTitle != null) {
                                                         id = R.id.permission_ex_storage_wrap;
                                                         LinearLayout exStoragePermissionWrap = ViewFinder.findChildViewById(view,
                                                                 R.id.permission_ex_storage_wrap);
                                                         if (exStoragePermissionWrap != null) {
                                                            // The settings texts and wrap are required here,
                                                            // well before the settings allow layouts further
                                                            // down.
                                                            id = R.id.permission_settings_subtitle;
                                                            TextView settingsPermissionSubtitle = ViewFinder.findChildViewById(view,
                                                                    R.id.permission_settings_subtitle);
                                                            if (settingsPermissionSubtitle != null) {
                                                               id = R.id.permission_settings_title;
                                                               TextView settingsPermissionTitle = ViewFinder.findChildViewById(view,
                                                                       R.id.permission_settings_title);
                                                               if (settingsPermissionTitle != null) {
                                                                  id = R.id.permission_settings_wrap;
                                                                  LinearLayout settingsPermissionWrap = ViewFinder.findChildViewById(view,
                                                                          R.id.permission_settings_wrap);
                                                                  if (settingsPermissionWrap != null) {
                                                                     // The screen-level subtitle and title come after all
                                                                     // group texts.
                                                                     id = R.id.permissions_subtittle;
                                                                     TextView permissionsSubtitle = ViewFinder.findChildViewById(view,
                                                                             R.id.permissions_subtittle);
                                                                     if (permissionsSubtitle != null) {
                                                                        id = R.id.permissions_tittle;
                                                                        TextView permissionsTitle = ViewFinder.findChildViewById(view,
                                                                                R.id.permissions_tittle);
                                                                        if (permissionsTitle != null) {
                                                                           id = R.id.scrool_view;
                                                                           ScrollView scrollView = ViewFinder.findChildViewById(view,
                                                                                   R.id.scrool_view);
                                                                           if (scrollView != null) {
                                                                              // The settings allow-button and allowed layouts come
                                                                              // after the ScrollView, although the settings wrap,
                                                                              // title and subtitle were already checked above.
                                                                              id = R.id.settings_permission_allow_btn_rl;
                                                                              RelativeLayout settingsPermissionAllowButton = ViewFinder.findChildViewById(view,
                                                                                      R.id.settings_permission_allow_btn_rl);
                                                                              if (settingsPermissionAllowButton != null) {
                                                                                 id = R.id.settings_permission_allowed_rl;
                                                                                 RelativeLayout settingsPermissionAllowed = ViewFinder.findChildViewById(view,
                                                                                         R.id.settings_permission_allowed_rl);
                                                                                 if (settingsPermissionAllowed != null) {
                                                                                    // The storage allow wrap, icon and tap text are
                                                                                    // next; because of the ID ordering, they sit apart
                                                                                    // from the ex_storage_ allow layouts checked
                                                                                    // earlier.
                                                                                    id = R.id.storage_allow_btn_wrap;
                                                                                    RelativeLayout storageAllowButtonWrap = ViewFinder.findChildViewById(view,
                                                                                            R.id.storage_allow_btn_wrap);
                                                                                    if (storageAllowButtonWrap != null) {
                                                                                       id = R.id.storage_ico;
                                                                                       RelativeLayout storageIcon = ViewFinder.findChildViewById(view,
                                                                                               R.id.storage_ico);
                                                                                       if (storageIcon != null) {
                                                                                          id = R.id.storage_tap_allow_txt;
                                                                                          TextView storageTapAllowText = ViewFinder.findChildViewById(view,
                                                                                                  R.id.storage_tap_allow_txt);
                                                                                          if (storageTapAllowText != null) {
                                                                                             // The system-settings allow wrap and icon follow,
                                                                                             // and their absence is reported under
                                                                                             // system_settings_ resource names.
                                                                                             id = R.id.system_settings_allow_btn_wrap;
                                                                                             RelativeLayout systemSettingsAllowButtonWrap = ViewFinder.findChildViewById(view,
                                                                                                     R.id.system_settings_allow_btn_wrap);
                                                                                             if (systemSettingsAllowButtonWrap != null) {
                                                                                                id = R.id.system_settings_ico;
                                                                                                RelativeLayout systemSettingsIcon = ViewFinder.findChildViewById(view,
                                                                                                        R.id.system_settings_ico);
                                                                                                if (systemSettingsIcon != null) {
                                                                                                   id = R.id.upper_part;
                                                                                                   RelativeLayout upperPart = ViewFinder.findChildViewById(view,
                                                                                                           R.id.upper_part);
                                                                                                   if (upperPart != null) {
                                                                                                      // The root is cast only after every child has been
                                                                                                      // found. If any child is absent, the missing-child
                                                                                                      // error comes first; otherwise a root that is not a
                                                                                                      // LinearLayout fails here with ClassCastException.
                                                                                                      LinearLayout rootContainer = (LinearLayout) view;
                                                                                                      return new PermissionsBinding(rootContainer, appIcon, categoriesImages, closeButton, contactPermissionAllowButton, contactPermissionAllowed, contactTapAllowText, contactsAllowButtonWrap, contactsIcon, divider, settingsDivider, exStoragePermissionAllowButton, exStoragePermissionAllowed, contactsPermissionWrap, contactsPermissionSubtitle, contactsPermissionTitle, exStoragePermissionSubtitle, exStoragePermissionTitle, exStoragePermissionWrap, settingsPermissionSubtitle, settingsPermissionTitle, settingsPermissionWrap, permissionsSubtitle, permissionsTitle, scrollView, settingsPermissionAllowButton, settingsPermissionAllowed, storageAllowButtonWrap, storageIcon, storageTapAllowText, systemSettingsAllowButtonWrap, systemSettingsIcon, upperPart, rootContainer);
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached by falling through any failed null check; getResourceName resolves the saved id
      // against the root's Resources, giving the full package:type/name string for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

}
