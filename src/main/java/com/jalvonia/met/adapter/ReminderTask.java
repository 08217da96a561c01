/*
 * Background task behind a reminder row's buttons: it either opens the card a reminder refers to,
 * or writes the reminder's old card values back into the phone's contacts and binds labels through
 * LabelCardDao. runAction does the work in doInBackground and returns a code that onPostExecute
 * turns into a toast. Both restore modes parse the reminder's old content as a JSON object, copy
 * known keys into a card, build a contacts batch from that card and the stored one, cache the card
 * by root id, apply the batch, and bind any designations the stored card lacked as labels. The
 * mode is fixed at construction, and each instance can execute only once, as AsyncTask requires.
 */
package com.jalvonia.met.adapter;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.calllog.ContactSyncHelper;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.ContactCodec;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class ReminderTask extends AsyncTask {
   /**
    * Supplies requestReminder for mode 0.
    */
   private ReminderAdapter adapter;
   /**
    * Used to start activities, reach the content resolver and the DAOs, and show toasts.
    */
   private Context context;
   // 0: open the referenced card, 1: restore the old content into the stored card, 2: restore the old content into a fresh card
   private int mode;
   /**
    * Supplies the fid that locates the stored card and the JSON old content to restore.
    */
   private Reminder reminder;

   /**
    * Mode values other than 0, 1 and 2 reach the default branch and yield 0.
    */
   public ReminderTask(ReminderAdapter adapter, Context context, Reminder reminder, int mode) {
      super();
      this.adapter = adapter;
      this.context = context;
      this.reminder = reminder;
      this.mode = mode;
   }

   // Returns 1 on success, 2 when the card could not be fetched, 0 otherwise.
   private Integer runAction() {
// The labelled block lets each case set a result and jump past the final result = 0, which catches
// every path that leaves the switch normally.
int result;
label219: {
   switch(this.mode) {
   case 0:
      // Blocking network call made on the background thread.
      String response = this.adapter.requestReminder(this.reminder);
      if(TextUtils.isEmpty(response)) {
         result = 2;
         break label219;
      } else {
         // The response is parsed into a card and shown on the detail screen, with the "position"
         // extra set to 2.
         UserInfo card = ContactCodec.parseContact(response);
         Intent intent = new Intent(this.context, CallingCardDetailActivity.class);
         intent.putExtra("position", 2);
         intent.putExtra("cardModel", card);
         this.context.startActivity(intent);
         // After the activity starts, control falls into the default branch and the method returns
         // 0, so no toast follows a successful open.
         result = 0;
      }
   default:
      break;
   case 1:
      try {
         // The old content must be a JSON object string; a parse error returns 0 through the
         // JSONException handler.
         String oldContent = this.reminder.getOldContent();
         PersonCardDao.getInstance(this.context);
         // Two lookups by the same fid: currentCard is the stored state handed to the batch
         // builder, and updatedCard receives the old values.
         UserInfo currentCard = PersonCardDao.findById(this.reminder.getFid());
         PersonCardDao.getInstance(this.context);
         UserInfo updatedCard = PersonCardDao.findById(this.reminder.getFid());
         // With no stored card for the fid there is nothing to restore, so the task reports 0.
         if(currentCard == null) {
            result = 0;
            break label219;
         }

         JSONObject json = new JSONObject(oldContent);
         // Only the keys listed below are copied; any other key in the JSON is ignored.
         Iterator keys = json.keys();

         ArrayList<ContentProviderOperation> operations;
         while(true) {
            String key;
            if(!keys.hasNext()) {
               // Runs once all keys are applied: the raw contact id is resolved from the card's
               // numeric root id, and the batch is built from updatedCard, that raw contact id and
               // currentCard.
               operations = ContactSyncHelper.buildUpdateOperations(updatedCard, "" + ContactSyncHelper.getRawContactId(this.context.getContentResolver(), Long.parseLong(updatedCard.getRootId())), currentCard);
               break;
            }

            key = keys.next().toString();
            if("cmobile1".equals(key)) {
               // Each recognised key overwrites the matching field on updatedCard; fields whose
               // key is absent keep the values the lookup returned.
               updatedCard.setCmobile1(json.getString("cmobile1"));
            } else if("cmobile2".equals(key)) {
               updatedCard.setCmobile2(json.getString("cmobile2"));
            } else if("cmobile3".equals(key)) {
               updatedCard.setCmobile3(json.getString("cmobile3"));
            } else if("cmobile4".equals(key)) {
               updatedCard.setCmobile4(json.getString("cmobile4"));
            } else if("cmobile5".equals(key)) {
               updatedCard.setCmobile5(json.getString("cmobile5"));
            } else if("designation".equals(key)) {
               updatedCard.setDesignation(json.getString("designation"));
            } else if("phoneModel".equals(key)) {
               updatedCard.setPhoneModel(json.getString("phoneModel"));
            } else if("sex".equals(key)) {
               // sex, state and type are read as ints; a value that is not a number throws
               // JSONException and the task returns 0.
               updatedCard.setSex(json.getInt("sex"));
            } else if("constellation".equals(key)) {
               updatedCard.setConstellation(json.getString("constellation"));
            } else if("qq".equals(key)) {
               updatedCard.setQq(json.getString("qq"));
            } else if("company".equals(key)) {
               updatedCard.setCompany(json.getString("company"));
            } else if("position".equals(key)) {
               updatedCard.setPosition(json.getString("position"));
            } else if("hoppy".equals(key)) {
               updatedCard.setHoppy(json.getString("hoppy"));
            } else if("city".equals(key)) {
               updatedCard.setCity(json.getString("city"));
            } else if("country".equals(key)) {
               updatedCard.setCountry(json.getString("country"));
            } else if("state".equals(key)) {
               updatedCard.setState(json.getInt("state"));
            } else if("type".equals(key)) {
               updatedCard.setType(json.getInt("type"));
            } else if("code".equals(key)) {
               updatedCard.setCode(json.getString("code"));
            } else if("createTime".equals(key)) {
               updatedCard.setCreateTime(json.getString("createTime"));
            } else if("modifyTime".equals(key)) {
               updatedCard.setModifyTime(json.getString("modifyTime"));
            } else if("loginTime".equals(key)) {
               updatedCard.setLoginTime(json.getString("loginTime"));
            } else if("industry".equals(key)) {
               updatedCard.setIndustry(json.getString("industry"));
            } else if("focusAreas".equals(key)) {
               updatedCard.setFocusAreas(json.getString("focusAreas"));
            } else if("school".equals(key)) {
               updatedCard.setSchool(json.getString("school"));
            } else if("email".equals(key)) {
               updatedCard.setEmail(json.getString("email"));
            } else if("workAddress".equals(key)) {
               updatedCard.setWorkAddress(json.getString("workAddress"));
            } else if("weChat".equals(key)) {
               updatedCard.setWeChat(json.getString("weChat"));
            } else if("userAgent".equals(key)) {
               updatedCard.setUserAgent(json.getString("userAgent"));
            } else if("name".equals(key)) {
               updatedCard.setName(json.getString("name"));
            }
         }

         try {
            // The shared model map is updated before the batch runs, so it keeps the restored card
            // even if applyBatch throws and the task returns 0.
            MyApplication.getInstance().getModelMap().put(updatedCard.getRootId(), updatedCard);
            // Applies all contact operations in one batch to the contacts provider.
            this.context.getContentResolver().applyBatch("com.android.contacts", operations);
            ArrayList rootIds = new ArrayList();
            // Each new label maps to this single-element list holding the card's root id.
            rootIds.add(updatedCard.getRootId());
            HashMap labelMap = new HashMap();
            ArrayList newLabels = new ArrayList();
            String[] newDesignations = null;
            String[] designations;
            // Labels to bind are chosen by comparing the updated designation with the stored one.
            if(currentCard.getDesignation() != null) {
               designations = currentCard.getDesignation().split("\\$");
               if(updatedCard.getDesignation() != null) {
                  newDesignations = updatedCard.getDesignation().split("\\$");
               }

               // collect the designations the current card does not have yet
               if(newDesignations != null && newDesignations.length != 0) {
                  // Designations are split on '$'. With stored "a$b" and restored "b$c", "b"
                  // matches at j = 1 and is skipped, while "c" reaches the last index j = 1
                  // unmatched and is added, so newLabels is ["c"].
                  for(int i = 0; i < newDesignations.length; ++i) {
                     // split drops trailing empty strings, so a stored designation made only of
                     // '$' gives an empty array and every restored designation is added.
                     if(designations.length != 0) {
                        int j = 0;

                        while(true) {
                           if(j >= designations.length) {
                              break;
                           }

                           // equals is exact and case-sensitive, so "A" and "a" count as different
                           // labels.
                           if(newDesignations[i].equals(designations[j])) {
                              break;
                           }

                           // Adding at the last index without an earlier match is what marks the
                           // designation as absent; a match breaks out first.
                           if(j == designations.length - 1) {
                              newLabels.add(newDesignations[i]);
                           }

                           ++j;
                        }
                     } else {
                        newLabels.add(newDesignations[i]);
                     }
                  }
               }
            } else if(updatedCard.getDesignation() != null) {
               // With no stored designation there is nothing to compare against, so every restored
               // designation becomes a new label; for example, "x$y" gives ["x", "y"].
               designations = updatedCard.getDesignation().split("\\$");
               if(designations != null) {
                  String[] allLabels = designations;
                  int count = designations.length;

                  for(int index = 0; index < count; ++index) {
                     String label = allLabels[index];
                     newLabels.add(label);
                  }
               }
            }

            if(newLabels.size() != 0) {
               for(int i = 0; i < newLabels.size(); ++i) {
                  labelMap.put(newLabels.get(i), rootIds);
                  // Called inside the loop, so each call receives every label added so far.
                  LabelCardDao.getInstance(this.context).bindCardsToLabels(labelMap, 2);
               }
            }

            // Reaching here means the batch and the label binding finished without throwing.
            result = 1;
            break label219;
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (JSONException e) {
         e.printStackTrace();
         return 0;
      }
      break;
   case 2:
      try {
         // Same flow as mode 1, but the old values go into a new empty card, so only keys present
         // in the JSON are set; userAgent is not among the keys copied here.
         String oldContent = this.reminder.getOldContent();
         PersonCardDao.getInstance(this.context);
         UserInfo currentCard = PersonCardDao.findById(this.reminder.getFid());
         UserInfo restoredCard = new UserInfo();
         if(currentCard == null) {
            // As in mode 1, a missing stored card returns 0 before any parsing.
            result = 0;
            break label219;
         }

         JSONObject json = new JSONObject(oldContent);
         Iterator keys = json.keys();

         ArrayList<ContentProviderOperation> operations;
         while(true) {
            String key;
            if(!keys.hasNext()) {
               // hadUploaded is set to 0 and cateType to 1; the stored card's root id also selects
               // the raw contact to update.
               restoredCard.setHadUploaded(0);
               restoredCard.setCateType(1);
               restoredCard.setRootId(currentCard.getRootId());
               // The update writes the card's name and number list back: the list is made of the
               // change's numbers, and a change without a name or numbers keeps the stored ones.
               if(restoredCard.getName() == null) {
                  restoredCard.setName(currentCard.getName());
               }
               ArrayList<String> kept = new ArrayList<String>();
               // Numbers are taken in cmobile1 to cmobile5 order, skipping nulls; JSON with only
               // cmobile2 "123" and cmobile4 "456" gives ["123", "456"].
               for(String number : new String[] {restoredCard.getCmobile1(), restoredCard.getCmobile2(), restoredCard.getCmobile3(), restoredCard.getCmobile4(), restoredCard.getCmobile5()}) {
                  if(number != null) {
                     kept.add(number);
                  }
               }
               if(kept.isEmpty() && currentCard.getNumbers() != null) {
                  // Falls back to every number list in the stored card's map, flattened in the
                  // map's iteration order.
                  for(ArrayList<String> numbers : currentCard.getNumbers().values()) {
                     kept.addAll(numbers);
                  }
               }
               restoredCard.setCmobile(kept);
               // The batch pairs the assembled card with the stored one, using the raw contact
               // found by the shared root id.
               operations = ContactSyncHelper.buildUpdateOperations(restoredCard, "" + ContactSyncHelper.getRawContactId(this.context.getContentResolver(), Long.parseLong(restoredCard.getRootId())), currentCard);
               break;
            }

            key = keys.next().toString();
            if("cmobile1".equals(key)) {
               restoredCard.setCmobile1(json.getString("cmobile1"));
            } else if("cmobile2".equals(key)) {
               restoredCard.setCmobile2(json.getString("cmobile2"));
            } else if("cmobile3".equals(key)) {
               restoredCard.setCmobile3(json.getString("cmobile3"));
            } else if("cmobile4".equals(key)) {
               restoredCard.setCmobile4(json.getString("cmobile4"));
            } else if("cmobile5".equals(key)) {
               restoredCard.setCmobile5(json.getString("cmobile5"));
            } else if("designation".equals(key)) {
               restoredCard.setDesignation(json.getString("designation"));
            } else if("phoneModel".equals(key)) {
               restoredCard.setPhoneModel(json.getString("phoneModel"));
            } else if("sex".equals(key)) {
               restoredCard.setSex(json.getInt("sex"));
            } else if("constellation".equals(key)) {
               restoredCard.setConstellation(json.getString("constellation"));
            } else if("qq".equals(key)) {
               restoredCard.setQq(json.getString("qq"));
            } else if("company".equals(key)) {
               restoredCard.setCompany(json.getString("company"));
            } else if("position".equals(key)) {
               restoredCard.setPosition(json.getString("position"));
            } else if("hoppy".equals(key)) {
               restoredCard.setHoppy(json.getString("hoppy"));
            } else if("city".equals(key)) {
               restoredCard.setCity(json.getString("city"));
            } else if("country".equals(key)) {
               restoredCard.setCountry(json.getString("country"));
            } else if("state".equals(key)) {
               restoredCard.setState(json.getInt("state"));
            } else if("type".equals(key)) {
               restoredCard.setType(json.getInt("type"));
            } else if("code".equals(key)) {
               restoredCard.setCode(json.getString("code"));
            } else if("createTime".equals(key)) {
               restoredCard.setCreateTime(json.getString("createTime"));
            } else if("modifyTime".equals(key)) {
               restoredCard.setModifyTime(json.getString("modifyTime"));
            } else if("loginTime".equals(key)) {
               restoredCard.setLoginTime(json.getString("loginTime"));
            } else if("industry".equals(key)) {
               restoredCard.setIndustry(json.getString("industry"));
            } else if("focusAreas".equals(key)) {
               restoredCard.setFocusAreas(json.getString("focusAreas"));
            } else if("school".equals(key)) {
               restoredCard.setSchool(json.getString("school"));
            } else if("email".equals(key)) {
               restoredCard.setEmail(json.getString("email"));
            } else if("workAddress".equals(key)) {
               restoredCard.setWorkAddress(json.getString("workAddress"));
            } else if("weChat".equals(key)) {
               restoredCard.setWeChat(json.getString("weChat"));
            } else if("name".equals(key)) {
               restoredCard.setName(json.getString("name"));
            }
         }

         try {
            // As in mode 1, the model map is written before the batch is applied.
            MyApplication.getInstance().getModelMap().put(restoredCard.getRootId(), restoredCard);
            this.context.getContentResolver().applyBatch("com.android.contacts", operations);
            ArrayList rootIds = new ArrayList();
            rootIds.add(restoredCard.getRootId());
            HashMap labelMap = new HashMap();
            ArrayList newLabels = new ArrayList();
            // Label selection repeats mode 1, comparing the restored designations against the
            // stored card's.
            if(currentCard.getDesignation() != null) {
               String[] designations = currentCard.getDesignation().split("\\$");
               String[] newDesignations = null;
               if(restoredCard.getDesignation() != null) {
                  newDesignations = restoredCard.getDesignation().split("\\$");
               }

               // collect the designations the current card does not have yet
               if(newDesignations != null && newDesignations.length != 0) {
                  for(int i = 0; i < newDesignations.length; ++i) {
                     if(designations.length != 0) {
                        int j = 0;

                        while(true) {
                           if(j >= designations.length) {
                              break;
                           }

                           if(newDesignations[i].equals(designations[j])) {
                              break;
                           }

                           if(j == designations.length - 1) {
                              newLabels.add(newDesignations[i]);
                           }

                           ++j;
                        }
                     } else {
                        newLabels.add(newDesignations[i]);
                     }
                  }
               }
            } else if(restoredCard.getDesignation() != null) {
               String[] designations = restoredCard.getDesignation().split("\\$");
               if(designations != null) {
                  String[] allLabels = designations;
                  int count = designations.length;

                  for(int index = 0; index < count; ++index) {
                     String label = allLabels[index];
                     newLabels.add(label);
                  }
               }
            }

            if(newLabels.size() != 0) {
               for(int i = 0; i < newLabels.size(); ++i) {
                  labelMap.put(newLabels.get(i), rootIds);
                  LabelCardDao.getInstance(this.context).bindCardsToLabels(labelMap, 2);
               }
            }

            result = 1;
            break label219;
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (JSONException e) {
         e.printStackTrace();
         return 0;
      }
   }

   // The result for a successful mode 0 open, unknown modes and caught apply failures.
   result = 0;
}

      return result;
   }

   /**
    * Runs runAction on AsyncTask's background thread; the params are unused.
    */
   protected final Object doInBackground(Object[] params) {
      return this.runAction();
   }

   /**
    * Runs on the UI thread: 1 shows a short success toast, 2 shows a toast saying the network is
    * off or the server returned a failure, and 0 shows nothing.
    */
   protected final void onPostExecute(Object resultObject) {
      Integer result = (Integer)resultObject;
      if(result.intValue() == 1) {
         Toast.makeText(this.context, "更改成功", 0).show();
      } else if(result.intValue() == 2) {
         Toast.makeText(this.context, "网络未开或服务器数据返回失败！", 0).show();
      } else {
         result.intValue();
      }

      super.onPostExecute(resultObject);
   }
}
