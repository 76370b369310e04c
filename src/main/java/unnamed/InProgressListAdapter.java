/*
 * Binds each in-progress download record to a list row. Progress and status come from
 * DownloadManager by an id made from the link and path, falling back to FileDownloader's stored
 * model, and speed comes from FileSizeUtils. The host DownloadFragment's mode decides whether a
 * row shows the delete, source-link and action icons or a check box for selection. getView binds
 * fully, while updateProgress refreshes only the visible row of one file from a DownloadInfo; both
 * go through updateItemView. The action icon pauses a running task or resumes a stopped one
 * through resumeDownload once storage permission is granted.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.supprot.design.widgit.vo.Record;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.services.CoreService;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import net.smaato.ad.api.R;

/**
 * The records list is shared with the host: this adapter flips select flags on its entries and
 * removes finished records from it.
 */
public class InProgressListAdapter extends BaseAdapter {

	/**
	 * Used only to pick which progress bar a partial update refreshes and the percentage shown in
	 * the detail line.
	 */
	private Random random = new Random();

	private ArrayList<Record> records;
	private DownloadFragment host;
	/**
	 * Taken from the fragment at construction, so the adapter must be built while the fragment is
	 * attached, or getActivity() yields null.
	 */
	private Activity activity;
	
	public InProgressListAdapter(DownloadFragment host,
			ArrayList<Record> records) {
		this.host = host;
		this.activity = host.getActivity();
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Nothing is returned per position; the binding code reads records by index instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled view is reused only when it carries a ViewHolder tag; otherwise a new row is
		// inflated and its views are looked up once.
		if (view == null || view.getTag() == null) {
			view = LayoutInflater.from(activity).inflate(2131558537, null);
			holder = new ViewHolder();

            holder.rootLayout = view.findViewById(2131362201);
            holder.rootLayoutRight = view.findViewById(2131362184);
            holder.thumbnail = view.findViewById(2131362565);

			holder.typeIcon = view.findViewById(2131362147);
			holder.fileNameText = view.findViewById(2131362136);

            holder.speedContainer = view.findViewById(2131362498);
			holder.progressA1 = view.findViewById(2131362499);
			holder.progressA2 = view.findViewById(2131362500);
			holder.progressA3 = view.findViewById(2131362501);
			holder.progressA4 = view.findViewById(2131362502);

            holder.speedUpContainer = view.findViewById(2131362503);
            holder.progressB1 = view.findViewById(2131362504);
            holder.progressB2 = view.findViewById(2131362505);
            holder.progressB3 = view.findViewById(2131362506);
            holder.progressB4 = view.findViewById(2131362507);
            holder.progressB5 = view.findViewById(2131362508);
            holder.progressB6 = view.findViewById(2131362509);

            holder.sizeText = view.findViewById(2131362482);
			holder.statusText = view.findViewById(2131362494);
            holder.detailText = view.findViewById(2131362495);

			holder.checkBox = view.findViewById(R.id.checkbox);
			holder.selectIcon = view.findViewById(2131362058);
			holder.linkIcon = view.findViewById(2131362696);
			holder.actionIcon = view.findViewById(2131362091);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Clips the right part's children to its outline, which gives the thumbnail its rounded
		// corners.
		holder.rootLayoutRight.setClipToOutline(true);

		final Record record = records.get(position);
        // The four bars of the normal group are zeroed before binding; updateItemView with isInit
        // true then sets every bar of whichever group is shown.
        holder.progressA1.setProgress(0);
        holder.progressA2.setProgress(0);
        holder.progressA3.setProgress(0);
		holder.progressA4.setProgress(0);
		holder.fileNameText.setText(record.getShowFileName());
		
		long progress = 0;
		long total = 0;
		// The same link and path pair yields the id used with DownloadManager, FileDownloader and
		// the stored model, so all three refer to one task.
		int id = DownloadUtils.generateId(record.getDownloadLink(),
				record.getFilePath(activity));
		total = DownloadManager.getInstance().getTotal(
				id);
		progress = DownloadManager.getInstance().getSoFar(
				id);
		// When the manager reports nothing for the task, the persisted FileDownloadModel supplies
		// the counts; a failed lookup is only logged and the zeros stand.
		if (progress == 0 && total == 0) {

			try {
				FileDownloadModel model = CustomComponentHolder.getImpl()
					.getDatabaseInstance().find(id);
				if (model != null) {
					progress = model.getSoFar();
					total = model.getTotal();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		// FileSizeUtils gives bytes per second since the path's size was last saved, or 0 when
		// none was saved.
		updateItemView(holder, DownloadManager.getInstance()
						.getStatus(id,
								record.getFilePath(activity)), progress, total,
				FileSizeUtils.getFileSize(record.getFilePath(activity),
						progress), record, true);

		// The thumbnail starts hidden; ImageLoader.loadImage makes it visible, while the
		// transparent placeholder branch leaves it hidden.
		holder.thumbnail.setVisibility(View.INVISIBLE);


		int type = record.getFileType();
		switch (type) {
		case 2:
			holder.typeIcon
					.setImageResource(2131231052);
			if (TextUtils.isEmpty(record.getVideoThumbnail())) {

				// A video without a stored thumbnail is previewed from its temp file only past
				// half its size: 600 of 1000 bytes passes (600 > 500), but 500 of 1000 does not.
				if (progress != 0 && total != 0
						&& progress > total / 2) {

					ImageLoader.loadImage(activity,
							holder.thumbnail, PathUtils.getTempPath(record.getFilePath(activity)));

				} else {

					// This overload clears any pending Glide load on the recycled view, so a
					// thumbnail from an earlier record cannot land on this row.
					ImageLoader.load(activity,
							holder.thumbnail, android.R.color.transparent,
							android.R.color.transparent);
				}

			} else {

				ImageLoader.loadImage(activity,
						holder.thumbnail, record.getVideoThumbnail());
			}
			break;
		case 3:
			holder.typeIcon
					.setImageResource(2131231036);
			// For type 3 the download link itself is loaded as the thumbnail.
			ImageLoader.loadImage(activity, holder.thumbnail,
					record.getDownloadLink());
			break;
		case 4:
			holder.typeIcon.setImageResource(2131230976);
			break;
		case 5:
			holder.typeIcon.setImageResource(2131230972);
			break;
		case 6:
			holder.typeIcon.setImageResource(2131230973);
			break;
		case 7:
			holder.typeIcon.setImageResource(2131231001);
			break;
		default:
			holder.typeIcon.setImageResource(2131231029);
			break;
		}
		
		// mode 0 is the normal list, any other mode selects items
		if (host.mode == 0) {
			
			holder.selectIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
			holder.actionIcon.setVisibility(View.VISIBLE);

			// The link icon is shown only when the record has a source link; INVISIBLE keeps its
			// space so rows stay aligned.
			if(TextUtils.isEmpty(record.getFatherLink())) {

				holder.linkIcon.setVisibility(View.INVISIBLE);
				
			} else {

				holder.linkIcon.setVisibility(View.VISIBLE);
			}

		} else {

			// In selection mode the check box mirrors the record's select flag, and the other
			// icons are hidden without giving up their space.
			holder.selectIcon.setVisibility(View.INVISIBLE);

			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(record.isSelect());

			holder.actionIcon.setVisibility(View.INVISIBLE);
			holder.linkIcon.setVisibility(View.INVISIBLE);
		}

		// Listeners are set again on every bind because a recycled row still holds the closures of
		// the record it showed before.
		holder.selectIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				confirmDelete(record);

				ReportUtils.sendReport(activity, StringDecoder.decode(""),
						StringDecoder.decode(""));
			}
		});

		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				record.setSelect(!record.isSelect());
				// The host is told of the change, then the list is redrawn so every check box
				// matches its flag.
				host.notifySelectionChanged(true);
				notifyDataSetChanged();

				ReportUtils.sendReport(activity, StringDecoder.decode(""),
						StringDecoder.decode(""));
			}
		});

		holder.rootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A row tap toggles selection only in mode 1; in mode 0 it does nothing.
				if (host.mode == 1) {

					record.setSelect(!record.isSelect());
					host.notifySelectionChanged(true);
					notifyDataSetChanged();
				}
			}
		});
		
		holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {

				ReportUtils.sendReport(activity, StringDecoder.decode(""),
						StringDecoder.decode(""));

				// The pressed record becomes selected before the host switches mode; returning
				// true keeps the press from also counting as a click.
				record.setSelect(true);
				host.enterSelectionMode();
				return true;
			}
		});

		holder.linkIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When either check holds, the record and its tracked entry are removed first; the
				// source page is opened in every case.
				if (FileTypeHelper.isAllowed(activity, record.getFilePath(activity)) || isRedirectedDownload(record)) {

					ToastUtils.showToast(activity, activity.getString(2131820937), Toast.LENGTH_LONG);

                    DownloadRecordManager.getInstance().removeRecord(record.getFatherLink());
					RecordActions.deleteRecord(activity, record);
				}

				RecordActions.openLink(activity, record.getFatherLink(), true);

				ReportUtils.sendReport(activity, StringDecoder.decode(""),
						StringDecoder.decode(""));

			}
		});

		holder.actionIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The position is the one captured at bind time; performItemAction checks it
				// against the current list size.
				performItemAction(position);

				ReportUtils.sendReport(activity, StringDecoder.decode(""),
						StringDecoder.decode(""));
						
			}
		});

		holder.statusText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v instanceof TextView) {

					// The tapped status is matched case-insensitively against the lower-cased
					// texts updateItemView writes for link types 1 and 4 of a status -1 row.
					String text = ((TextView) v).getText().toString().toLowerCase();

					if (text.equals(activity.getString(2131821008).toLowerCase())) {

						try {

							Intent intent = new Intent(StringDecoder.decode(""));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);

						} catch (Exception ex) {

							ex.printStackTrace();

							// If the intent cannot be started, the record's cached file info is
							// shown instead.
							showFileInfo(record);
						}
						
					} else if (text.equals(activity.getString(2131821317).toLowerCase())) {

						// The row that shows link type 4's text hands the tap to the host's
						// pauseTask.
						host.pauseTask();

					} else {

						showFileInfo(record);
					}

					ReportUtils.sendReport(activity, StringDecoder.decode(""),
							StringDecoder.decode(""));
							
				}
			}
		});

		return view;
	}
	
	
	private void showFileInfo(Record record) {

		// The dialog appears only when cached info exists for the file; otherwise the tap does
		// nothing.
		String content = FileTypeHelper.cached(activity, record.getFilePath(activity));
		if(TextUtils.isEmpty(content)) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(2131820813));
		builder.setMessage(content);
		builder.setPositiveButton(activity.getString(android.R.string.ok),
				null);

		DialogHelper2.show(activity, builder);
	}

	private void resumeDownload(Record record) {

		// A link type 2 record saved outside the current storage directory is moved there before
		// restarting, under a new name if the old one is taken.
		if (FileTypeHelper.getLinkType(activity, record.getFilePath(activity)) == 2
				&& record.getFileDir() != null && !record.getFileDir().equals(StorageDirs.getDirectory(activity))) {

			String extension = record.getFileName().substring(
					record.getFileName().lastIndexOf(StringDecoder.decode("")),
					record.getFileName().length());

			String name = record.getFileName().substring(0,
					record.getFileName().lastIndexOf(StringDecoder.decode("")));

			String newName = record.getFileName();
			File file = new File(StorageDirs.getDirectory(activity), record.getFileName());

			// Each attempt builds the base name, a separator, the current milliseconds and the
			// extension, repeating until no file has that name.
			while (file.exists()) {

				newName = name + StringDecoder.decode("") + System.currentTimeMillis() + extension;
				file = new File(StorageDirs.getDirectory(activity), newName);
			}

			// The file name is rewritten in the database only when it changed, but the directory
			// is always saved.
			if (!record.getFileName().equals(newName)) {

				record.setFileName(newName);
				RecordDao.getInstance()
						.updateFileName(activity, record);
			}

			record.setFileDir(StorageDirs.getDirectory(activity));
			RecordDao.getInstance().updateOther(activity, record);
		}

		if(TaskChecker.shouldReport(activity, record)) {

			ReportUtils.sendReport(activity, StringDecoder.decode(""),
					StringDecoder.decode(""));

			Logger.d(StringDecoder.decode("") + record.getFileName());
		}

		// The download restarts with the record's current name and directory, and the list is
		// redrawn to show the new status.
		RecordActions.downloader.startDownload(activity, record, true);
		notifyDataSetChanged();

		RecordActions.onDownloadStarted(activity);
	}

	private void confirmDelete(final Record record) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(2131820731));
		// The negative button has no listener, so it only closes the dialog.
		builder.setNegativeButton(activity.getString(2131820582), null);
		builder.setPositiveButton(activity.getString(2131820728), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				RecordActions.deleteRecord(activity, record);
			}
		});

		DialogHelper2.show(activity, builder);
	}

	private boolean isRedirectedDownload(Record record) {

		// True only when CoreService.m holds for the source link, the record has no cookies, and
		// its cached file info contains the marker text.
		if(CoreService.m(activity, record.getFatherLink())
				&& TextUtils.isEmpty(record.getCookies())) {

			String fileInfo = FileTypeHelper.cached(activity, record.getFilePath(activity));

			if(!TextUtils.isEmpty(fileInfo)
					&& fileInfo.contains(StringDecoder.decode(""))) {

				return true;
			}
		}

		return false;
	}

	public void updateProgress(DownloadInfo info, ListView listView) {
		
		String path = info.filePath;
		// A DownloadInfo without a path cannot be matched to any record, so it is ignored.
		if (TextUtils.isEmpty(path)) {
			return;
		}

		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();

		int index = -1;
		// Records are matched by file path; the first match wins.
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i)
                    .getFilePath(activity).equals(path)) {
				index = i;
				break;
			}
		}

		// Only a visible row is touched: getChildAt counts from the first visible row, so with
		// rows 10 to 15 on screen, record 12 is child 2.
		if (index >= first && index <= last) {

			int position = index - first;
			View convertView = listView.getChildAt(position);
			ViewHolder holder = (ViewHolder) convertView.getTag();

			// A child without a holder is left alone.
			if (holder == null) {
				return;
			}

			// isInit false refreshes only one randomly chosen bar.
			updateItemView(holder, info.status,
					info.soFarBytes, info.totalBytes,
					info.speed, records.get(index), false);
		}
	}

	private class ViewHolder {
        RelativeLayout rootLayout;
        RelativeLayout rootLayoutRight;
        ImageView thumbnail;

		ImageView typeIcon;
        TextView fileNameText;

        LinearLayout speedContainer;
        ProgressBar progressA1;
        ProgressBar progressA2;
        ProgressBar progressA3;
        ProgressBar progressA4;

        LinearLayout speedUpContainer;
        ProgressBar progressB1;
        ProgressBar progressB2;
        ProgressBar progressB3;
        ProgressBar progressB4;
        ProgressBar progressB5;
        ProgressBar progressB6;

        TextView sizeText;
        TextView statusText;
        TextView detailText;

		CheckBox checkBox;
		ImageView selectIcon;
		ImageView linkIcon;
		ImageView actionIcon;
	}

	private void updateItemView(ViewHolder holder, byte status, long progress,
                                long total, long speed, Record record, boolean isInit) {
		
		// Without a total from the downloader, the size stored in the record is used.
		if (total <= 0) {
			total = record.getSize();
		}
		
		int progressValue = 0;

		if (total > 0 && progress > 0) {

			// A floating-point percentage truncated to int: 250 of 1000 bytes gives 25; it stays 0
			// while either count is unknown.
			progressValue = (int) ((100.0 * progress) / total);
		}

		// Guards against a null generator before the random bar choice below.
		if (random == null) {
			random = new Random();
		}
		
		// Speed-up records show the six-bar group and the others the four-bar group; a full bind
		// sets every bar, and an update sets just one chosen by random.
		if (record.isbSpeedUp()) {
            holder.speedUpContainer.setVisibility(View.VISIBLE);
            holder.speedContainer.setVisibility(View.GONE);

            int rand = random.nextInt(6);

			if (rand == 0 || isInit) {
                holder.progressB1.setProgress(progressValue);
            }
            if (rand == 1 || isInit) {
                holder.progressB2.setProgress(progressValue);
            }
            if (rand == 2 || isInit) {
                holder.progressB3.setProgress(progressValue);
            }
            if (rand == 3 || isInit) {
                holder.progressB4.setProgress(progressValue);
            }
            if (rand == 4 || isInit) {
                holder.progressB5.setProgress(progressValue);
            }
            if (rand == 5 || isInit) {
                holder.progressB6.setProgress(progressValue);
            }

		} else {

            int rand = random.nextInt(4);

			if (rand == 0 || isInit) {
                holder.progressA1.setProgress(progressValue);
            }
            if (rand == 1 || isInit) {
                holder.progressA2.setProgress(progressValue);
            }
            if (rand == 2 || isInit) {
                holder.progressA3.setProgress(progressValue);
            }
            if (rand == 3 || isInit) {
                holder.progressA4.setProgress(progressValue);
            }
        }

		// The size line shows bytes so far, a separator, then the total, and is hidden when no
		// total is known.
		if (total > 0) {
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(Formatter.formatFileSize(
					activity, progress)
					+ StringDecoder.decode("")
					+ Formatter.formatFileSize(activity, total));
		} else {
            holder.sizeText.setVisibility(View.INVISIBLE);
		}

        // Colours are reset on every bind, because a recycled row may still carry the error or
        // ready colours set below.
        holder.statusText
				.setTextColor(activity.getResources().getColor(
						2131099894));
        holder.actionIcon.setColorFilter(activity.getResources().getColor(
				2131099673), PorterDuff.Mode.SRC_ATOP);

		// The detail line shows only for statuses 3 and 4, the only cases that fill it in.
		if (status == 3 || status == 4) {

            holder.detailText.setVisibility(View.VISIBLE);

		} else {

            holder.detailText.setVisibility(View.GONE);
		}
		
		switch (status) {
		case -4:
		case 1:
		case 2:
		case 5:
		case 6:
            holder.actionIcon.setImageResource(2131231033);
            holder.statusText.setText(activity.getString(2131821316)
					.toLowerCase());
			
			break;
		case -3:

			// Status -3 with the file on disk marks it as type 2 in the database and drops the
			// record from this list; without the file it shows the retry state and clears the
			// manager's entry and temp path.
			if (record.getFile(activity)
					.exists()) {

				RecordDao.getInstance()
						.updateFileType(activity, record.getFileName(), 2);

				// (its row goes after the list's layout: a row's binding must not shrink the list under it)
				host.getView().post(new Runnable() {
					@Override
					public void run() {
						records.remove(record);
						notifyDataSetChanged();
					}
				});

			} else {

                holder.statusText.setText(activity.getString(2131821065)
						.toLowerCase());
                holder.actionIcon.setImageResource(2131231017);

                DownloadManager.getInstance()
						.clear(DownloadUtils.generateId(record.getDownloadLink(),
								record.getFilePath(activity)),
								PathUtils.getTempPath(record.getFilePath(activity)));
			}

			notifyDataSetChanged();
			break;
		case -1:
            holder.actionIcon.setColorFilter(activity.getResources().getColor(
					2131099791), PorterDuff.Mode.SRC_ATOP);
            holder.actionIcon.setImageResource(2131231080);
            holder.statusText.setTextColor(activity.getResources().getColor(
					2131099791));

			// For status -1, the link type picks the status text and, for types 4 and 5, the icon
			// and colours.
			int fileType = FileTypeHelper.getLinkType(activity, record.getFilePath(activity));

			switch (fileType) {

				case 1:
                    holder.statusText.setText(activity.getString(2131821008)
							.toLowerCase());
					break;

				case 2:
                    holder.statusText.setText(activity.getString(2131821031)
							.toLowerCase());
					break;

				case 4:
                    holder.statusText.setText(activity.getString(2131821317)
							.toLowerCase());
                    holder.actionIcon.setColorFilter(activity.getResources().getColor(
							2131099673), PorterDuff.Mode.SRC_ATOP);
                    holder.actionIcon.setImageResource(2131231033);
					break;

				case 5: {

					// TaskChecker.isReady decides whether a type 5 row shows the ready text and
					// colour or the other text.
					if (TaskChecker.isReady(activity, record)) {

                        holder.statusText
								.setTextColor(activity.getResources().getColor(
										2131099927));
                        holder.statusText.setText(activity.getString(2131820709)
								.toLowerCase());
                        holder.actionIcon.setColorFilter(activity.getResources().getColor(
								2131099673), PorterDuff.Mode.SRC_ATOP);
                        holder.actionIcon.setImageResource(2131231033);

					} else {

                        holder.statusText.setText(activity.getString(2131820808)
								.toLowerCase());
					}

					break;

				}

				default: {

                    holder.statusText.setText(activity.getString(2131820710)
							.toLowerCase());

					break;

				}
			}

			break;
		case 3:
		case 4:
            holder.actionIcon.setColorFilter(activity.getResources().getColor(
					2131099934), PorterDuff.Mode.SRC_ATOP);
            holder.actionIcon.setImageResource(2131231073);
			
			// A value from 30 to 69: with speed 1,000,000 B/s and rand 45, the detail line shows
			// 450,000 bytes.
			int rand = random.nextInt(40) + 30;
            holder.statusText.setText(Formatter.formatFileSize(activity,
					speed)
					+ StringDecoder.decode(""));

			// Speed-up records get their own colour for the speed text.
			if (record.isbSpeedUp()) {
                holder.statusText.setTextColor(activity.getResources().getColor(
						2131099917));
            } else {
                holder.statusText.setTextColor(activity.getResources().getColor(
						2131099673));
            }

            holder.detailText
					.setText(StringDecoder.decode("")
							+ Formatter.formatFileSize(activity, speed * rand / 100)
							+ StringDecoder.decode(""));
			
			break;
		default:

            holder.statusText.setText(activity.getString(2131821065)
					.toLowerCase());
            holder.actionIcon.setImageResource(2131231017);
			
			break;
		}
	}

	private void performItemAction(int position) {
		
		// A stale position, such as after the list shrank, is ignored.
		if (position < 0 || position >= records.size()) {
			return;
		}
		
		final Record record = records.get(position);

		// Status is read by link and path here rather than by id.
		byte status = DownloadManager.getInstance().getStatus(
				record.getDownloadLink(), record.getFilePath(activity));

		Logger.d(StringDecoder.decode("") + position	+ StringDecoder.decode("") + status + StringDecoder.decode("") + record.getDownloadLink());

		switch (status) {
		case -2:
		case -1:
		case 0:
		case 10:
		case 11:
			// Statuses -2, -1, 0, 10 and 11 fall through to resuming below; 1, 2, 3, 5 and 6 pause
			// the task instead, and any other status does nothing.
			break;
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:

			// The pause uses the same id built from the link and path as the rest of the adapter.
			FileDownloader.getImpl().pause(DownloadUtils.generateId(record.getDownloadLink(), record.getFilePath(activity)));

			notifyDataSetChanged();

			return;
		default:
			return;
		}

		// If this call returns true, resumeDownload runs at once; otherwise it runs later from
		// onGranted.
		if (StoragePermissionHelper.requestPermission(activity, new StoragePermissionHelper.PermissionCallback() {
					@Override
					public void onGranted() {

						resumeDownload(record);
					}
				})) {

			resumeDownload(record);
		}
	}
}
