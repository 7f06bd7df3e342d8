/*
 * Shows the signed-in user's name, phone number and profile picture, and lets the user edit the
 * profile, change language, log out or replace the picture from the camera or a content picker.
 * Picture changes start in showChooserDialog. The camera path makes an empty temp file and asks
 * the camera app to write into it; the picker path makes a destination file first and, once an
 * image comes back, copies it there on a background Task. onActivityResult joins both paths.
 * SharedPreferences key user_pic is shared state: it is written by setPic, onActivityResult and
 * Task and read in onCreate and setUserDetails. The destination files survive recreation through
 * onSaveInstanceState.
 */
package com.prirefen.minibus.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.MontsseratRegularTextView
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.utils.Util
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URISyntaxException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProfileActivity : AppCompatActivity(),ApiObserver {


    /**
     * Assigned in onCreate; every later use dereferences it with !!, so nothing here may run
     * before onCreate.
     */
    private var sharedPreferences: SharedPreferences? = null
    private var dialog: DialogPlus? = null
    /**
     * Absolute path of the last file made by createFile, read back by onCaptureImageResult to find
     * the photo.
     */
    private var mCurrentPhotoPath: String = ""
    /**
     * Result code for the content picker; onActivityResult answers it by starting Task to copy the
     * picked image.
     */
    private val PICK_IMAGE_REQUEST = 1002

    /**
     * Result code for the camera launches that write into mediaProfilePicCameraOutput;
     * onActivityResult stores and shows that file on RESULT_OK.
     */
    private val CAMERA_PROFILE_IMAGE_REQ = 1001
    /**
     * Destination file for the copy of a picked image, made before the picker opens and filled in
     * later by Task.
     */
    private var mediafileCameraOutput: File? = null
    /**
     * Content URI returned by the picker; Task reads it on its worker thread and again in
     * onPostExecute.
     */
    private var galleryPath: Uri? = null
    private var cameraUri: Uri? = null
    /**
     * The file the camera app writes into. It must be set before the camera launches, because
     * onActivityResult reads it with !!, possibly after the activity was recreated.
     */
    private var mediaProfilePicCameraOutput: File? = null
    private var permissionGranted = false



    /**
     * Snapshots taken once in onCreate; clickImage and uploadImage query the permission state
     * again each time.
     */
    private var storagePermission: Int = 0
    private var cameraPermission: Int = 0

    /**
     * These codes are used both as permission request codes and, in captureImage and uploadImage,
     * as activity result codes.
     */
    val STORAGE_CODE = 101
    val CAMERA_CODE = 102
    val GALLERY_CODE = 103

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_layout)
        // The camera's and the gallery's destination files outlive this screen being made again.
        mediafileCameraOutput = savedInstanceState?.getSerializable("mediafileCameraOutput") as File?
        mediaProfilePicCameraOutput = savedInstanceState?.getSerializable("mediaProfilePicCameraOutput") as File?


        storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)


        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // SRC_ATOP keeps the arrow's shape and paints its visible pixels white.
        val upArrow = resources.getDrawable(R.drawable.back)
        upArrow.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)

        // Every read and write of user_name, phone_number and user_pic in this class goes through
        // this one preferences file.
        sharedPreferences = getSharedPreferences("SHARED_PREFERENCE",Context.MODE_PRIVATE)

        findViewById<MontsseratRegularTextView>(R.id.editProfileTV).setOnClickListener {

            startActivity(Intent(this@ProfileActivity, EditProfileActivity::class.java))
        }

        findViewById<MontsseratRegularTextView>(R.id.changeLanguageTV).setOnClickListener {
            startActivity(Intent(this@ProfileActivity, SelectLanguageActivity::class.java))
        }

        findViewById<ImageView>(R.id.editIV).setOnClickListener {
          showChooserDialog()
        }

        // Logging out wipes every key in the preferences file, not just the user fields.
        findViewById<MontsseratRegularTextView>(R.id.logoutTV).setOnClickListener {

            try {
                val editor = sharedPreferences!!.edit()
                editor.clear()
                // commit writes synchronously, so the cleared state is on disk before the splash
                // screen starts reading it.
                editor.commit()
                val intent = Intent(this@ProfileActivity, SplashActivityV2::class.java)
                // CLEAR_TASK with NEW_TASK drops every activity in the task, so Back cannot return
                // to this screen after logout.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Glide is only tried when a picture path was stored. onResume then runs setUserDetails,
        // which decodes the same path again through setPic.
        if(sharedPreferences!!.contains("user_pic")){
        Glide.with(this).load(File(sharedPreferences!!.getString("user_pic", ""))).placeholder(R.drawable.user).into(findViewById<CircleImageView>(R.id.profilePicIv))

        }

    }


    /**
     * Runs on every return to this screen, so edits made in EditProfileActivity show without
     * restarting it.
     */
    override fun onResume() {
        super.onResume()

        setUserDetails()
    }

    private fun setUserDetails() {

        // The fallback text differs between the log ("no") and the screen ("NA"), so a missing
        // name can be told apart in logs.
        Util.log("username",sharedPreferences!!.getString("user_name","no"))
        findViewById<MontsseratRegularTextView>(R.id.userNameTV).text = sharedPreferences!!.getString("user_name","NA")
        findViewById<MontsseratRegularTextView>(R.id.userNumberTV).text = sharedPreferences!!.getString("phone_number","-")
        var imagePath = sharedPreferences!!.getString("user_pic","")
        // The test only rejects the literal text null. A missing key gives the empty default,
        // which passes, so setPic still runs; it stores that value and decodes no bitmap, leaving
        // the view unchanged.
        if (imagePath!="null"){
            setPic(findViewById<CircleImageView>(R.id.profilePicIv),imagePath)
        }

    }

    override fun apiResponse(success: Boolean, apiIndex: Int, response: String?) {
    }

    /**
     * Only API index 105 is handled. A 404 whose body is JSON with a message field shows that
     * message, for example {"message":"Not found"} shows Not found. Any other status, an empty
     * body or a parse failure shows the generic string.
     */
    override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
        if(apiIndex == 105){
            // The status code is compared as text, so 404 becomes "404" before the check below.
            val status_code = error!!.networkResponse.statusCode.toString()
            Util.log("status code",status_code)
            if(error.networkResponse.data != null && status_code == "404"){
                try {
                    val body = String(error.networkResponse.data, Charset.forName("UTF-8"))
                    Util.log("error body",body)
                    val jObj = JSONObject(body)
                    val msg = jObj.getString("message")
                    Util.showToast(this,msg)
                }catch (e : Exception){
                    Util.log("exception on error",e.toString())
                    Util.showToast(this, getString(R.string.something_went_wrong))
                }
            }
            else{
                Util.showToast(this, getString(R.string.something_went_wrong))
            }
        }

    }

    /**
     * Builds a bottom sheet with camera and gallery rows. Each row dismisses the sheet before
     * starting its flow, so the sheet is gone when the permission prompt or the other app appears.
     */
    private fun selectPicOptionDialog(){

        dialog = DialogPlus.newDialog(this)
                .setContentHolder(ViewHolder(R.layout.dialog_edit_picture_layout))
                .setCancelable(true)
                .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setOutMostMargin(0, 0, 0, 0)
                .setMargin(0, 0, 0, 0)
                .create()
        val camera = dialog!!.findViewById(R.id.cameraTV) as TextView
        val gallery = dialog!!.findViewById(R.id.gallerTV) as TextView

        camera.setOnClickListener {
            dialog!!.dismiss()
            clickImage()
        }

        gallery.setOnClickListener {
            dialog!!.dismiss()
            uploadImage()
        }

        dialog!!.show()
    }


    /**
     * Without read permission it asks with GALLERY_CODE and stops. The GALLERY_CODE branch of
     * onRequestPermissionsResult then opens the ACTION_GET_CONTENT picker, not the
     * ACTION_OPEN_DOCUMENT picker below.
     */
    private fun uploadImage() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), GALLERY_CODE)
            return
        }
        else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            // Launching the Intent
            startActivityForResult(intent, GALLERY_CODE)
        }
    }


    /**
     * Asks for one missing permission at a time: storage first, then camera. Each request returns
     * early, and onRequestPermissionsResult continues the flow.
     */
    private fun clickImage() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_CODE)
            return
        }
        else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_CODE)
            return
        }
        else{
            captureImage()

        }
    }

    /**
     * Launches the camera only if some app can handle ACTION_IMAGE_CAPTURE; otherwise it does
     * nothing.
     */
    private fun captureImage() {
        val callCameraApplicationIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (callCameraApplicationIntent.resolveActivity(packageManager) != null) {
            var image: File? = null

            try {
                image = createFile()
                if (image != null) {
                    // This uses a fixed authority, while the other capture paths pass packageName.
                    // getUriForFile throws IllegalArgumentException when no provider with that
                    // authority covers the file, and the catch below only prints it.
                    val photoURI = FileProvider.getUriForFile(this,
                            "com.prirefen.kcbh.fileprovider",
                            image)

                    this.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    this.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // The result comes back under CAMERA_CODE, which onActivityResult does not act
                    // on.
                    startActivityForResult(callCameraApplicationIntent, CAMERA_CODE)

                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                // Error occurred while creating the File
            }
        }
    }


    /**
     * Builds a prefix such as JPEG_<yyyyMMdd_HHmmss>_. createTempFile adds random digits before
     * .jpg, so two calls in the same second still get different files. The file lives in the app's
     * own external Pictures folder.
     */
    @Throws(IOException::class)
    private fun createFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        imageName = "JPEG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                imageName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )
        // Remembered so the capture result can be decoded without reading anything from the
        // returned Intent.
        mCurrentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Turns the picked content URI into a filesystem path through Util.getFilePath and hands it to
     * setPic, which also stores it as user_pic.
     */
    @Throws(URISyntaxException::class)
    private fun onSelectFromGalleryResult(data: Intent?) {
        if (data != null) {
            val uri = data.data
            val selectedImagePath = Util.getFilePath(this, uri)
            Log.e("File PAth ", selectedImagePath)
            setPic(findViewById<CircleImageView>(R.id.profilePicIv), selectedImagePath)

        }
    }

    /**
     * Ignores data, because with EXTRA_OUTPUT the camera writes the photo into the prepared file.
     */
    private fun onCaptureImageResult(data: Intent?) {
        setPic(findViewById<CircleImageView>(R.id.profilePicIv), mCurrentPhotoPath)
    }

    /**
     * Set by createFile to the prefix it passes to createTempFile.
     */
    private var imageName = ""

    /**
     * Returns true for every item, so this activity consumes all menu events, not just Up.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Stores the path before decoding, so user_pic changes even when the file cannot be read.
     * Decoding is done twice: first for the bounds only, then with a sample size. For example, a
     * 4000x3000 photo gives min(20, 15) = 15. BitmapFactory rounds that down to 8 and decodes
     * 500x375. Returns the bitmap, or null when decoding fails, in which case the view keeps its
     * image.
     */
    fun setPic(mImageView: ImageView, mCurrentPhotoPath: String?): Bitmap? {
        val editor = sharedPreferences!!.edit()
        editor.putString("user_pic", mCurrentPhotoPath)
        editor.commit()

        /* There isn't enough memory to open up more than a few camera photos so pre-scale the target bitmap into which the file is decoded */
        /* Target size of the decoded bitmap */
        val targetW = 200
        val targetH = 200
        /* Get the size of the image */
        val bmOptions = BitmapFactory.Options()
        bmOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions)
        val photoW = bmOptions.outWidth
        val photoH = bmOptions.outHeight
        /* Figure out which way needs to be reduced less */
        var scaleFactor = 1
        if (targetW > 0 || targetH > 0) {
            // Integer division gives 0 for images under 200 px, or when the bounds decode fails
            // and reports -1. BitmapFactory treats any sample size of 1 or less as 1.
            scaleFactor = Math.min(photoW / targetW, photoH / targetH)
        }
        /* Set bitmap options to scale the image decode target */
        bmOptions.inJustDecodeBounds = false
        bmOptions.inSampleSize = scaleFactor
        bmOptions.inPurgeable = true
        val bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions)
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap)
        }
        return bitmap
    }

    /**
     * The gallery row goes to showProfileImageChooser. The camera row continues only when both
     * Util checks return true, and then launches the camera with CAMERA_PROFILE_IMAGE_REQ. If
     * either check returns false, tapping the row only closes the sheet.
     */
    fun showChooserDialog(){
        val chooserDIalog = DialogPlus.newDialog(this@ProfileActivity)
                .setContentHolder(ViewHolder(R.layout.select_image_popup))
                .setCancelable(true)
                .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .create()

        val gallery = chooserDIalog.holderView.findViewById<TextView>(R.id.select_gallery_tv)
        val camera = chooserDIalog.holderView.findViewById<TextView>(R.id.select_camera_tv)
        gallery.setOnClickListener {
            chooserDIalog.dismiss()
            showProfileImageChooser()
        }
        camera.setOnClickListener {
            chooserDIalog.dismiss()

            if(Util.CameraPermission(this)) {

                permissionGranted = true
                // open camera
                if(Util.checkCameraStoragePermission(this)) {

                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (intent.resolveActivity(packageManager) != null) {
                        // Create the File where the photo should go
                        var photoFile: File? = null
                        try {
                            // An IOException leaves photoFile null, and the null check below then
                            // skips the launch without telling the user.
                            photoFile = createImageFile()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                            // Error occurred while creating the File
                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            val photoURI = FileProvider.getUriForFile(this,
                                    packageName,
                                    photoFile)

                            this.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION)


                            // Set before startActivityForResult, so the file is known when the
                            // result comes back and can be saved with the instance state.
                            mediaProfilePicCameraOutput = photoFile
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            startActivityForResult(intent, CAMERA_PROFILE_IMAGE_REQ)
                        }
                    }


                }
            }

        }
        chooserDIalog.show()

    }

    /**
     * Unlike createFile, the timestamp has no underscore, uses the default locale and is not
     * stored in mCurrentPhotoPath. Callers must keep the returned file themselves.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir      /* directory */
        )

        return image
    }

    /**
     * Runs only when Util.checkGAlleryPermission returns true. It prepares the destination file
     * before the picker opens and stores it in mediafileCameraOutput, which Task later fills. An
     * IOException from createImageFile is not caught here.
     */
    private fun showProfileImageChooser() {

        if(Util.checkGAlleryPermission(this)) {

            permissionGranted = true

            val dir = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Minibus")
            if (!dir.exists()) {
                // Make sure the path directory exists.
                if (!dir.mkdirs()) {
                    Log.d("Directory Creation Err", "Failed Failed")
                }
            }
            val mediaStorageDir = createImageFile()
            mediafileCameraOutput = mediaStorageDir

            val cameraPhotoPath = FileProvider.getUriForFile(this, packageName, mediaStorageDir)
            this.grantUriPermission(packageName, cameraPhotoPath, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val i = Intent()
            i.type = "image/*"
            i.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(i, "Select Picture"), PICK_IMAGE_REQUEST)

        }
    }
    /**
     * Inner class so it can read galleryPath and mediafileCameraOutput and reach the activity's
     * preferences and views. It must start only after both fields are set, as onActivityResult
     * does.
     */
    inner class Task   : AsyncTask<Void, Void, String?>() {

        private var input: InputStream? = null
        private var output: FileOutputStream? = null

        /**
         * Copies the picked content into mediafileCameraOutput in 4 KiB chunks until read returns
         * -1, overwriting the file rather than appending. If openInputStream returns null, nothing
         * is copied but "" is still returned, so onPostExecute stores the path of the untouched
         * file.
         */
        override fun doInBackground(vararg params: Void): String? {
            // A failure while opening or copying returns null, and onPostExecute then stores nothing.
            try {

                input = contentResolver.openInputStream(galleryPath!!)
                if (input != null) {
                    output = FileOutputStream(mediafileCameraOutput, false)
                    val buffer = ByteArray(1024 * 4)
                    while (true) {
                        val len = input!!.read(buffer)
                        if (len == -1) {
                            break
                        }
                        output!!.write(buffer, 0, len)
                        if (len == -1) {
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                return null
            } finally {
                // Each stream is closed in its own try, so a failure closing the output still lets
                // the input close.
                try {
                    if (output != null) {
                        output!!.close()
                    }
                } catch (e: IOException) {
                }

                try {
                    if (input != null) {
                        input!!.close()
                    }
                } catch (e: IOException) {
                }

            }
            return ""
        }

        /**
         * Runs on the main thread, so the views and preferences can be touched here.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result == null) return

            // Grant read permission on the picked image
            grantUriPermission(packageName, galleryPath!!, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val editor = sharedPreferences!!.edit()
            // Stores the path of the local copy, which later screens load as a file.
            editor.putString("user_pic", mediafileCameraOutput!!.absolutePath)
            editor.commit()

            // The picked URI is displayed, not the copy; both hold the same bytes once the copy
            // has succeeded.
            Glide.with(this@ProfileActivity).load(galleryPath!!).into(findViewById<CircleImageView>(R.id.profilePicIv))

        }


    }

    /**
     * grantResults can be empty when the request is interrupted, so each branch checks isNotEmpty
     * before reading index 0.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // A storage grant goes straight to the camera launch under CAMERA_PROFILE_IMAGE_REQ,
            // without checking the camera permission again.
            STORAGE_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission accepted
                    // open camera
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (intent.resolveActivity(packageManager) != null) {
                        // Create the File where the photo should go
                        var photoFile: File? = null
                        try {
                            photoFile = createImageFile()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                            // Error occurred while creating the File
                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            val photoURI = FileProvider.getUriForFile(this,
                                    packageName,
                                    photoFile)

                            this.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION)


                            mediaProfilePicCameraOutput = photoFile
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            startActivityForResult(intent, CAMERA_PROFILE_IMAGE_REQ)
                        }
                    }

                }
                else {
                    //permission is denied

                }
                return
            }
            CAMERA_CODE -> {
                if(grantResults.isNotEmpty() && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    // Both rationale branches ask again for the camera under STORAGE_CODE, so the
                    // answer arrives in the branch above and opens the camera from there.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted

                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {

                            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), STORAGE_CODE);

                        } else {

                            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), STORAGE_CODE);

                        }

                    }
                    else{
                        // open camera
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (intent.resolveActivity(packageManager) != null) {
                            // Create the File where the photo should go
                            var photoFile: File? = null
                            try {
                                photoFile = createImageFile()
                            } catch (ex: IOException) {
                                ex.printStackTrace()
                                // Error occurred while creating the File
                            }

                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                val photoURI = FileProvider.getUriForFile(this,
                                        packageName,
                                        photoFile)

                                this.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION)


                                mediaProfilePicCameraOutput = photoFile
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                                startActivityForResult(intent, CAMERA_PROFILE_IMAGE_REQ)
                            }
                        }

                    }
                }
                else {
                    //permission is denied


                }

                return
            }
            // Repeats the picker setup of showProfileImageChooser without calling
            // Util.checkGAlleryPermission, since the grant has just arrived.
            GALLERY_CODE -> {
                if(grantResults.isNotEmpty() && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    permissionGranted = true

                    val dir = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Minibus")
                    if (!dir.exists()) {
                        // Make sure the path directory exists.
                        if (!dir.mkdirs()) {
                            Log.d("Directory Creation Err", "Failed Failed")
                        }
                    }
                    val mediaStorageDir = createImageFile()
                    mediafileCameraOutput = mediaStorageDir

                    val cameraPhotoPath = FileProvider.getUriForFile(this, packageName, mediaStorageDir)
                    this.grantUriPermission(packageName, cameraPhotoPath, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    val i = Intent()
                    i.type = "image/*"
                    i.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(Intent.createChooser(i, "Select Picture"), PICK_IMAGE_REQUEST)
                }
                else {
                    //permission is denied

                }
                return
            }

        }
    }


    /**
     * Pairs with the restore in onCreate. The camera or picker may run while this activity is
     * destroyed, and the result handlers need these files afterwards.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("mediafileCameraOutput", mediafileCameraOutput)
        outState.putSerializable("mediaProfilePicCameraOutput", mediaProfilePicCameraOutput)
    }

    /**
     * Acts only on CAMERA_PROFILE_IMAGE_REQ and PICK_IMAGE_REQUEST with RESULT_OK. Cancelled
     * results, and results for CAMERA_CODE or GALLERY_CODE, change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_PROFILE_IMAGE_REQ && resultCode == RESULT_OK) {//camera code
            // A file URI built from the file the camera wrote into. The absolute path is stored as
            // user_pic so later screens can load it as a file.
            cameraUri = Uri.fromFile(mediaProfilePicCameraOutput)

            val editor = sharedPreferences!!.edit()
            editor.putString("user_pic", mediaProfilePicCameraOutput!!.absolutePath)
            editor.commit()
            grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            Glide.with(this).load(cameraUri).into(findViewById<CircleImageView>(R.id.profilePicIv))

        }
        else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {//Gallery code
            // A pick with no URI leaves galleryPath and the stored picture unchanged.
            if (data == null || data.data == null) {
                return
            }
            galleryPath = data.data
            // The copy runs off the main thread. Task stores and shows the picture only if the
            // copy does not throw.
            Task().execute()
        }
    }
}
