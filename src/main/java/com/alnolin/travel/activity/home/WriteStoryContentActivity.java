/*
 * Builds an ordered story out of text and picture blocks kept in datelist and shown through
 * AddStroyAdapter in a ListView whose height is set by hand to fit every row. Adding a block, from
 * the bottom buttons or from a row's own buttons, first stores a target position in listIndex and
 * then starts TextWriteActivity (request 80), the gallery picker (request 1) or the camera through
 * ImageUtils.photo. onActivityResult reads listIndex to insert the new entity at that position, or
 * to append it when listIndex is -1. Tapping a row opens a popup that deletes the row or, for text
 * rows only, edits it through the same request 80. Each change to the list is followed by
 * clacHeight and then notifyDataSetChanged.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.alnolin.newui.dialog.listener.OnBtnClickL;
import com.alnolin.newui.dialog.widget.NormalDialog;
import com.alnolin.newui.poplist.PopupList;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.AddStroyAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.dialog.TakePhotoDialog;
import com.alnolin.travel.entity.StoryContentEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.ImageUtils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WriteStoryContentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Story blocks in display order, passed to the adapter in initView; an entity built here
     * carries either text or a bitmap, never both.
     */
    private List<StoryContentEntity> datelist;
    private AddStroyAdapter adapter;
    private ListView listView;
    private TTextView txtTitle,tv_sub_title;
    private ImageButton imgbtn_back;
    private TextView tv_date;
    private ImageView img_addtext,img_addpic;//添加
    /**
     * Sum of the measured row heights from the last clacHeight run, in pixels.
     */
    int	totalHeight = 0;
    public PopupList popupList;
    public List<String> drr = new ArrayList<>();

    /**
     * Insert position for the next block that comes back from an editor or picker, or -1 to
     * append; also the row that is overwritten when TextWriteActivity returns result code 1.
     */
    public int listIndex = -1;
    /**
     * The item order decides menuIndex in the popup callback: the first entry (delete) is 0 and
     * the second (edit) is 1.
     */
    private List<String> popupMenuItemList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_story_content);
        initView();
        getData();
    }

    @Override
    public void initView() {
        txtTitle = (TTextView)findViewById(R.id.txtTitle);
        tv_sub_title = (TTextView)findViewById(R.id.tv_sub_title);
        imgbtn_back = (ImageButton)findViewById(R.id.imgbtn_back);
        tv_date = (TextView)findViewById(R.id.tv_date);
        img_addtext = (ImageView)findViewById(R.id.img_addtext);
        img_addpic = (ImageView)findViewById(R.id.img_addpic);
        listView = (ListView)findViewById(R.id.listview);
        datelist = new ArrayList<>();
        adapter = new AddStroyAdapter(WriteStoryContentActivity.this,datelist);
        // Row buttons pass their own position, so a new block lands at that row's place instead of
        // at the end.
        adapter.setOnAddStoryLisenter(new AddStroyAdapter.OnAddStoryLisenter() {
            @Override
            public void OnClickAddPic(int position) {
                addPic(position);
            }

            @Override
            public void OnClickAddText(int position) {
                addtext(position);
            }

            @Override
            public void OnClickRlContent(final int position, View view) {
                popupList = new PopupList();
                // Picture rows have no text, so they get only the delete entry; text rows also get
                // the edit entry.
                if(datelist.get(position).getTextContent()!=null){
                    popupMenuItemList = new ArrayList<String>();
                    popupMenuItemList.add("删除");
                    popupMenuItemList.add("修改");
                }else {
                    popupMenuItemList = new ArrayList<String>();
                    popupMenuItemList.add("删除");
                }

                final StoryContentEntity storyContentEntity = datelist.get(position);
                popupList.init(WriteStoryContentActivity.this, view, popupMenuItemList, new PopupList.OnPopupListClickListener() {
                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int menuIndex) {

                        // menuIndex follows popupMenuItemList, so index 1 can only be chosen on a
                        // text row.
                        if (menuIndex == 0) {
                            datelist.remove(position);
                            // Cleared because removing a row shifts every later position down by
                            // one, so a kept index could point at a different row.
                            adapter.openItemIndex = -1;
                            clacHeight();
                            adapter.notifyDataSetChanged();

                        } else if (menuIndex == 1) {
                            // Recording the position lets onActivityResult overwrite this same row
                            // when the editor answers with result code 1.
                            listIndex = position;
                            Intent intent = new Intent();
                            intent.putExtra("context",datelist.get(position).getTextContent());
                            intent.setClass(WriteStoryContentActivity.this, TextWriteActivity.class);
                            // The current text goes in as the "context" extra so the editor opens
                            // with it filled in.
                            startActivityForResult(intent, 80);

                        }
                    }
                });
                popupList.setTextSize(popupList.sp2px( 14));  //设置菜单的字体的大小
                popupList.setTextPadding(popupList.dp2px( 10),popupList.dp2px( 5),popupList.dp2px( 10),popupList.dp2px( 5));  //设置菜单的字体的外边距
                popupList.setIndicatorView(  popupList.getDefaultIndicatorView(popupList.dp2px(16),popupList.dp2px(8),Color.DKGRAY));  //设置指示器

            }
        });
        listView.setAdapter(adapter);
        tv_sub_title.setText("保存");
        // Shows the current date and time when the screen opens; it is not refreshed afterwards.
        tv_date.setText(DateUtil.getCurrentDateTime2());

        //绑定监听事件
        imgbtn_back.setOnClickListener(this);
        img_addtext.setOnClickListener(this);
        img_addpic.setOnClickListener(this);
        tv_sub_title.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }


    //添加文字
    public void addtext(int index){
        // The blank "context" extra makes the editor start empty; an index of -1 appends the text,
        // and a row position inserts it there and pushes that row down.
        listIndex = index;
        Intent intent = new Intent();
        intent.putExtra("context","");
        intent.setClass(WriteStoryContentActivity.this, TextWriteActivity.class);
        startActivityForResult(intent, 80);
    }

    //添加图片
    public void addPic(int index){
        // Picked images come back under request code 1; camera shots come back under code 0, which
        // reads the image from ImageUtils.photoUri.
        listIndex = index;
        TakePhotoDialog dialog = new TakePhotoDialog(WriteStoryContentActivity.this);
        dialog.setOnMakePictureListener(new TakePhotoDialog.MakePictureCallBack() {
            @Override
            public void onTakePhoto() {
                ImageUtils.photo(WriteStoryContentActivity.this);
            }

            @Override
            public void onChosePicture() {
                Intent intents = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intents, 1);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_sub_title:
                // Shown when the save title is tapped; both buttons only dismiss the dialog.
                final NormalDialog dialog = new NormalDialog(WriteStoryContentActivity.this);
                dialog.content("你的故事已经撰写完\n请选择")//
                .contentTextSize(16f)
                .contentTextColor(getResources().getColor(R.color.word_8787))
                .style(1)
                .isTitleShow(false)
                .btnTextSize(13f, 13f)//
                .btnText("保存发表", "发表故事")//
                .btnTextColor(getResources().getColor(R.color.word_8787), getResources().getColor(R.color.word_eb30))//
                .widthScale(0.7f)//
                .show();
                dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }
                );
                break;
            case R.id.img_addpic:
                // Clears openItemIndex and passes -1, so the new picture is appended after all
                // existing blocks.
                adapter.openItemIndex = -1;
                addPic(-1);
                break;
            case R.id.img_addtext:
                adapter.openItemIndex = -1;
                addtext(-1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code, before the code below changes the list.
        adapter.notifyDataSetChanged();
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) { // 相机返回结果处理
                    Bitmap photo = null;
                    try {
                        // The camera image is read from ImageUtils.photoUri and then scaled by
                        // resizeImage; an IOException is logged and no block is added.
                        photo = MediaStore.Images.Media.getBitmap(WriteStoryContentActivity.this.getContentResolver(), ImageUtils.photoUri);
                        photo = ImageUtils.resizeImage(WriteStoryContentActivity.this, photo);
                        StoryContentEntity storyContentEntity = new StoryContentEntity();
                        storyContentEntity.setPicContent(photo);
                        // datelist.add(index, item) inserts before the current occupant: with
                        // three blocks and listIndex 1, the picture takes position 1 and the old
                        // positions 1 and 2 move to 2 and 3.
                        if (listIndex!=-1){
                            datelist.add(listIndex,storyContentEntity);
                        }else {
                            datelist.add(storyContentEntity);
                        }
                        clacHeight();
                        adapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
                break;
            case 1:
                // A gallery result with no data is ignored, since the image Uri comes from the
                // returned intent.
                if (resultCode == RESULT_OK && data != null) { // 相册返回结果处理
                    Uri uri = data.getData();
                    Bitmap photo = null;
                    try {
                        photo = MediaStore.Images.Media.getBitmap(WriteStoryContentActivity.this.getContentResolver(), uri);
                        photo = ImageUtils.resizeImage(WriteStoryContentActivity.this, photo);
                        StoryContentEntity storyContentEntity = new StoryContentEntity();
                        storyContentEntity.setPicContent(photo);
                        if (listIndex!=-1){
                            datelist.add(listIndex,storyContentEntity);
                        }else {
                            datelist.add(storyContentEntity);
                        }
                        clacHeight();
                        adapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 80:
                // RESULT_OK carries new text that is inserted at listIndex or appended; result
                // code 1 carries edited text that replaces the row at listIndex.
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("text");
                    StoryContentEntity storyContentEntity = new StoryContentEntity();
                    storyContentEntity.setTextContent(result);
                    if (listIndex!=-1){
                        datelist.add(listIndex,storyContentEntity);
                    }else {
                        datelist.add(storyContentEntity);
                    }
                    clacHeight();
                    adapter.notifyDataSetChanged();
                }else if (resultCode == 1) {
                    // 返回结果是修改
                    String result = data.getStringExtra("text");
                    // Overwrites in place the row recorded by the popup's edit choice; no row is
                    // added or moved.
                    datelist.get(listIndex).setTextContent(result);
                    clacHeight();
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    //计算listview的高度
    public void clacHeight(){
        // Reset so each run sums from zero instead of adding to the previous total.
        totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view, and measured with unspecified size
            // (measure(0, 0)) to get its natural height.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is added for each gap between rows, so the ListView is tall enough to show
        // every row at once; e.g. rows of 120, 80 and 200 px with a 2 px divider give 400 + 2 * 2
        // = 404. Math.max keeps an empty list at height 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);

    }
}
