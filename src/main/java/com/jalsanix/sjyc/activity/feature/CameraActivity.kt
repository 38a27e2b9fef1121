/*
 * Shows one camera entry passed in as JSON, then either saves it to the stored camera list and
 * opens ClientActivity, or lets its title be edited. The "state" extra picks the mode: the default
 * 1 shows the connect row, while 2 hides it and shows the edit and open-client texts instead.
 * Connect appends a numbered copy of the item to the JSON list kept under "cameraArr" in
 * KeyValueStore and passes the renamed item on. Title edits come back through onTitleEdited and
 * rewrite the matching stored entry by uuid.
 */
package com.jalsanix.sjyc.activity.feature

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.google.gson.reflect.TypeToken

import com.jalsanix.sjyc.databinding.FeatureActivityCameraBinding
import com.jalsanix.sjyc.dialog.EditTitleDialogFragment
import com.google.gson.Gson

import util.KeyValueStore

import java.util.UUID

import callback.EditTitleListener

import kotlin.properties.Delegates

import model.CamItem

import ads.AdManager

class CameraActivity : AppCompatActivity(), EditTitleListener {
    lateinit var gson: Gson
    private lateinit var binding: FeatureActivityCameraBinding
    /**
     * Delegated with notNull, so reading it before onCreate assigns it throws. Any value other
     * than 2 keeps the default layout.
     */
    private var state by Delegates.notNull<Int>()
    private val TAG = "CameraActivity"

    // 当前传入的 cameraJson
    var cameraJson: String = ""
    /**
     * Number for the next saved camera's title. It starts at 1, and appendCameraToList only
     * changes it when a saved list already exists, setting it to that list's size plus one.
     */
    var cameraNumber: Int = 1
    private lateinit var newCamera: CamItem
    private var pendingUuid: String = ""

    // 当前设备的 uuid，用于保存编辑后的标题
    private var currentUuid: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = FeatureActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 展示详情页插屏
        showDetailInterstitial()

        state = intent.getIntExtra("state", 1)
        gson = com.google.gson.Gson()
        val cameraJson = intent.getStringExtra("cameraJson")
        // Parsed once here. The same CamItem instance is captured by the connect and edit
        // listeners, so the title and uuid that onConnectClick sets are what a later edit dialog
        // starts from.
        val camItem = gson.fromJson(cameraJson, CamItem::class.java)
        // 记录当前设备 uuid，用于保存编辑
        currentUuid = camItem.uuid
        // 显示设备标题
        binding.firstText.text = camItem.title
        if (cameraJson != null) {
            this.cameraJson = cameraJson
            Log.d(TAG, "json: ${cameraJson}")
        }

        if (state == 2) {
            binding.buttonRow.visibility = android.view.View.GONE
            binding.fourthText.visibility = android.view.View.VISIBLE
            binding.fifthText.visibility = android.view.View.VISIBLE
        }

        // A fresh random UUID each time the screen opens, separate from the uuid that
        // onConnectClick generates and stores.
        binding.secondText.text = UUID.randomUUID().toString()
        // 保存设备并打开客户端
        binding.buttonRow.setOnClickListener { view ->
            onConnectClick(camItem, view)
        }

        // 关闭按钮
        binding.avatarImage.setOnClickListener { view ->
            onCloseClick(view)
        }

        // 打开客户端按钮
        binding.fifthText.setOnClickListener { view ->
            onOpenClientClick(view)
        }

        // 编辑标题按钮
        binding.fourthText.setOnClickListener { view ->
            onEditTitleClick(camItem, view)
        }
    }

    /**
     * The list entry is written first from the incoming JSON, then the same uuid and numbered
     * title are applied to camItem, so the JSON sent to ClientActivity matches the saved entry.
     * With two saved cameras, both get the new uuid and the title "摄像头3".
     */
    private fun onConnectClick(camItem: CamItem, view: android.view.View) {
        // 为新设备生成 uuid
        val newUuid = java.util.UUID.randomUUID().toString()
        val intent = Intent(this, ClientActivity::class.java)
        //保存列表
        appendCameraToList(newUuid, cameraJson)
        // 更新当前设备的标题和 uuid
        camItem.title = "摄像头${cameraNumber}"
        camItem.uuid = newUuid
        // cameraJson now holds the renamed item, so a later open-client tap sends this version.
        cameraJson = gson.toJson(camItem)
        Log.d(TAG, "cameraJson2222: $cameraJson")

        intent.putExtra("cameraJson", cameraJson)
        startActivity(intent)
    }

    private fun onCloseClick(view: android.view.View) {
        // 关闭当前组件
        finish()
    }

    /**
     * Sends whatever cameraJson currently holds: the incoming JSON, or the renamed item after a
     * connect.
     */
    private fun onOpenClientClick(view: android.view.View) {
        // 打开客户端
        val intent = Intent(this, ClientActivity::class.java)
        Log.e("11TAG===========",cameraJson.toString())
        intent.putExtra("cameraJson",cameraJson)
        startActivity(intent)
    }

    /**
     * The dialog reports the entered name back through onTitleEdited, since this activity is its
     * EditTitleListener.
     */
    private fun onEditTitleClick(camItem: CamItem, view: android.view.View) {
        // 打开编辑标题对话框
        EditTitleDialogFragment.newInstance(camItem.title).show(
            supportFragmentManager, "dialog_tag"
        )
    }

    /**
     * 展示详情页插屏
     */
    private fun showDetailInterstitial() {
        AdManager.showAd(this, "detailOpenInsert")
    }

    /**
     * An empty name only shows a toast and leaves the view and the saved list untouched.
     */
    override fun onTitleEdited(name: String, dialog: DialogFragment) {
        val toastMsg = if (name.isNotEmpty()) {
            binding.firstText.text = name
            // 使用当前设备uuid
            updateCameraTitle(currentUuid, name)
            "标题已更新为: $name"
        } else {
            "标题不能为空"
        }
        Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads the whole saved list, adds one CamItem built from the given uuid, a numbered title and
     * the parsed json's address and password, then writes the whole list back. When the stored
     * string is empty, a new list is started with "摄像头1".
     */
    fun appendCameraToList(uuid: String, json: String) {
        newCamera = gson.fromJson(json, CamItem::class.java)
        var camItemList =
            KeyValueStore.getString("cameraArr")
        val newList: MutableList<CamItem>
        val camera: CamItem
        if (camItemList != "") {
            newList = gson.fromJson<MutableList<CamItem>>(
                camItemList,
                CameraListSaveToken().type
            )
            // Numbering follows the list length, so three saved entries give 4.
            cameraNumber = newList.size + 1
            camera = CamItem(uuid, "摄像头${cameraNumber}", newCamera.address, newCamera.password)
        } else {
            newList = mutableListOf()
            camera = CamItem(uuid, "摄像头1", newCamera.address, newCamera.password)
        }
        newList.add(camera)
        camItemList = gson.toJson(newList)
        Log.d(TAG, "cameraJson333: $camItemList")

        KeyValueStore.putString("cameraArr", camItemList)
    }

    /**
     * Anonymous TypeToken subclasses keep the MutableList<CamItem> type at runtime, so Gson builds
     * a list of CamItem rather than raw maps. The two token classes are used the same way.
     */
    class CameraListSaveToken : TypeToken<MutableList<CamItem>>()

    class CameraListUpdateToken : TypeToken<MutableList<CamItem>>()

    /**
     * Rewrites the title of every saved entry whose uuid matches, then saves the whole list again.
     * If none matches, the list is written back unchanged.
     */
    fun updateCameraTitle(uuid: String, title: String) {
        Log.d(TAG, "camListJson uuid:$uuid")
        Log.d(TAG, "camListJson title:$title")
        val camItemList = KeyValueStore.getString("cameraArr")
        val list: MutableList<CamItem> = gson.fromJson(camItemList, CameraListUpdateToken().type)
        list.forEach {
            if (it.uuid == uuid) {
                it.title = title
            }
        }
        val updatedJson = gson.toJson(list)
        Log.d(TAG, "camListJson1:$updatedJson")
        KeyValueStore.putString("cameraArr", updatedJson)
    }
}
