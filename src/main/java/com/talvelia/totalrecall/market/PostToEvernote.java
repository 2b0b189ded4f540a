/*
 * Uploads one recorded audio file to Evernote as a new note on a background thread and reports the
 * outcome to a Handler as a message code. run connects to the user store over Thrift HTTP, checks
 * the protocol version, and authenticates with the user's name and password plus the consumer key
 * and secret. It then builds the note store URL from the user's shard id. The file is read whole
 * by readFileAsData, attached as a resource whose MIME type follows the recording format, and
 * referenced from the note's ENML body by the hex of its MD5 hash from bytesToHex. The note goes
 * into the first notebook listed; success sends 101 and can delete the file, while each failure
 * kind sends its own code.
 */
package com.talvelia.totalrecall.market;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.Data;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.User;
import com.evernote.edam.userstore.AuthenticationResult;
import com.evernote.edam.userstore.UserStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

public class PostToEvernote extends Thread {
	private String consumerKey = "YOUR_CONSUMER_KEY";
    private String consumerSecret = "YOUR_CONSUMER_SECRET";
    /**
     * Both endpoints can be overridden through system properties; the note store URL is this base
     * with the user's shard id appended.
     */
    private String userStoreUrl = System.getProperty("evernote.userStoreUrl", "https://www.evernote.com/edam/user");
    private String noteStoreUrlBase = System.getProperty("evernote.noteStoreUrlBase", "https://www.evernote.com/edam/note/");

    /**
     * May be null; every send below checks for it, so in that case the upload runs without
     * reporting.
     */
    private Handler successHandler;

    private String userName;
    private String passWord;

    /**
     * A MediaRecorder.OutputFormat value that selects the resource MIME type.
     */
    private int format;
    private boolean deleteFile;
    private String fileName;
    public PostToEvernote(String username, String password, String filename, Handler handler, int format, boolean deleteFile) {
        this.userName = username;
        this.passWord = password;
        this.fileName = filename;
        this.successHandler = handler;
        this.format = format;
        this.deleteFile = deleteFile;
    }

    @Override
    public void run() {
        try
        {
            THttpClient userStoreTrans = new THttpClient(this.userStoreUrl);
            TBinaryProtocol userStoreProt = new TBinaryProtocol(userStoreTrans);
            UserStore.Client userStore = new UserStore.Client(userStoreProt,
                    userStoreProt);

            // The two shorts are the EDAM protocol major and minor version this client speaks, and
            // the server answers whether it accepts them.
            boolean versionOk = userStore
                    .checkVersion(
                            "Total Recall Evernote Audio Upload / Android",
                            (short) 1, (short) 15);
            // If the server rejects the protocol version, the handler gets 105.
            if (versionOk == false)
            {
                System.err.println("Incomatible EDAM client protocol version");
                if (this.successHandler != null)
                    this.successHandler.sendEmptyMessage(105);
            }
            else
            {
                AuthenticationResult authResult = userStore.authenticate(this.userName, this.passWord, this.consumerKey, this.consumerSecret);

                User user = authResult.getUser();

                String authToken = authResult.getAuthenticationToken();

                // The note store endpoint is per user: the base URL with the shard id from the
                // authenticated User appended.
                String noteStoreUrl = this.noteStoreUrlBase + user.getShardId();

                THttpClient noteStoreTrans = new THttpClient(noteStoreUrl);
                TBinaryProtocol noteStoreProt = new TBinaryProtocol(
                        noteStoreTrans);
                NoteStore.Client noteStore = new NoteStore.Client(
                        noteStoreProt, noteStoreProt);

                List<Notebook> notebooks = noteStore
                        .listNotebooks(authToken);
                // An account with no notebooks throws here, which lands in the final catch and
                // sends 108.
                Notebook defaultNotebook = notebooks.get(0);

                // Attach the recording as a resource of a new note
                Resource resource = new Resource();
                resource.setData(readFileAsData(this.fileName));
                // Formats not listed below keep audio/wav as the MIME type, and 4004 maps to that
                // same type explicitly.
                String mime = "audio/wav";
                switch (this.format) {
                    case MediaRecorder.OutputFormat.THREE_GPP:
                        mime = "audio/3gpp";
                        break;
                    case MediaRecorder.OutputFormat.MPEG_4:
                        mime = "video/mp4";
                        break;
                    case MediaRecorder.OutputFormat.AMR_NB:
                        mime = "audio/amr";
                        break;
                    case 4004:
                        mime = "audio/wav";
                        break;
                }
                resource.setMime(mime);

                Note note = new Note();
                // The title is the file name without its directory, and it is HTML-encoded when it
                // is placed in the body text.
                note.setTitle(new File(this.fileName).getName());
                note.setCreated(System.currentTimeMillis());
                note.setUpdated(System.currentTimeMillis());
                note.setActive(true);

                // The note goes into the first notebook of the account
                note.setNotebookGuid(defaultNotebook.getGuid());
                note.addToResources(resource);
                // The en-media element finds its resource by this hash, so it must be the hex of
                // the same MD5 digest stored in the resource's Data.
                String hash = PostToEvernote.bytesToHex(resource.getData().getBodyHash());
                String nBody = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
                nBody += "<!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml.dtd\">";
                nBody += "<en-note>" + TextUtils.htmlEncode(note.getTitle()) + "<br/>";
                nBody += "<en-media type=\"" + mime + "\" hash=\"" + hash + "\"/>";
                nBody += "</en-note>";
                note.setContent(nBody);

                // The file is deleted only after createNote returns, so an exception from the
                // upload leaves the recording in place.
                noteStore.createNote(authToken, note);
                Message m = new Message();
                Bundle b = new Bundle();
                // The success message carries the credentials in a Bundle as m.obj, with 101 in
                // what.
                b.putString("username", this.userName);
                b.putString("password", this.passWord);
                m.what = 101;
                m.obj = b;
                if (this.deleteFile)
                    new File(this.fileName).delete();
                if (this.successHandler != null)
                    this.successHandler.sendMessage(m);
            }
        }
        catch (TTransportException e)
        {
            // TTransportException is caught before TException, its superclass, because the reverse
            // order would not compile. Transport failures send 102, and other Thrift errors send
            // 103.
            e.printStackTrace();
            if (this.successHandler != null)
                this.successHandler.sendEmptyMessage(102);
        }
        catch (TException e)
        {
            e.printStackTrace();
            if (this.successHandler != null)
                this.successHandler.sendEmptyMessage(103);
        }
        catch (EDAMUserException e)
        {
            e.printStackTrace();
            // Without an error code the handler just gets 104.
            if (e.isSetErrorCode())
            {
				/*
				 * UserException thrown for many reasons; most common is to alert that authentication has failed
				 */
                switch (e.getErrorCode())
                {
                    // The three auth-related codes send 1043 and then, after the break, also 104;
                    // QUOTA_REACHED and LIMIT_REACHED send 1042 or 1041 and return before that;
                    // any other code sends only 104.
                    case INVALID_AUTH :
                    case DATA_REQUIRED:
                    case PERMISSION_DENIED:
                        if (this.successHandler != null)
                            this.successHandler.sendEmptyMessage(1043);
                        break;
                    case QUOTA_REACHED:
                        if (this.successHandler != null)
                            this.successHandler.sendEmptyMessage(1042);
                        return;
                    case LIMIT_REACHED:
                        if (this.successHandler != null)
                            this.successHandler.sendEmptyMessage(1041);
                        return;
                    default:
                        break;
                }
                if (this.successHandler != null)
                    this.successHandler.sendEmptyMessage(104);
            }
            else if (this.successHandler != null)
                this.successHandler.sendEmptyMessage(104);
        }
        catch (EDAMSystemException e)
        {
            e.printStackTrace();
            // EDAMSystemException sends 106 and EDAMNotFoundException sends 107; anything else,
            // including file read errors, ends in the last catch with 108.
            if (this.successHandler != null)
                this.successHandler.sendEmptyMessage(106);
        }
        catch (EDAMNotFoundException e)
        {
            e.printStackTrace();
            if (this.successHandler != null)
                this.successHandler.sendEmptyMessage(107);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (this.successHandler != null)
                this.successHandler.sendEmptyMessage(108);
        }
    }
    /**
     * Loads the whole file into memory in 10240-byte blocks until read returns -1, then wraps the
     * bytes in a Data with their length and MD5 digest; an empty file gives size 0 and the digest
     * of no bytes.
     */
    private static Data readFileAsData(String fileName) throws Exception {
        // Read the full binary contents of the file
        FileInputStream in = new FileInputStream(fileName);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        byte[] block = new byte[10240];
        int len;
        while ((len = in.read(block)) >= 0) {
            byteOut.write(block, 0, len);
        }
        in.close();
        byte[] body = byteOut.toByteArray();

        // Create a new Data object to contain the file contents
        Data data = new Data();
        data.setSize(body.length);
        // The digest is computed over the exact body stored, which is what lets the note body
        // refer to the resource by hash.
        data.setBodyHash(MessageDigest.getInstance("MD5").digest(body));
        data.setBody(body);
        return data;
    }

    /**
     * Helper method to convert a byte array to a hexadecimal string
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte hashByte : bytes) {
            // Masking turns the signed byte into 0..255, and values below 0x10 get a leading zero
            // so every byte yields two digits. Example: byte -1 becomes 0xff and gives "ff", byte
            // 10 gives "0a", and a 16-byte MD5 digest becomes 32 characters.
            int intVal = 0xff & hashByte;
            if (intVal < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(intVal));
        }
        return sb.toString();
    }
}
