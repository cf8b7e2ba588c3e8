/*
 * Saves and restores the mode and active output frequency of the clock tree's source clocks as a
 * text file. The constructor keeps the tree's source-clock list. Writing emits a "DeviceName"
 * header and then one "name mode frequency" line for each user or pin clock source, in list order.
 * Loading first scans for the header and compares it with the expected device name, cleaned the
 * same way. It then reopens the file and applies lines to the list by position, so the file's
 * clock order must match the list's order. Problems found while reading are shown in modal
 * dialogs, and parsing continues with the next line.
 */
package org.ti.clockTreeTool.RegisterDump;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_PinClockSource;
import org.ti.clockTreeTool.model.Block_UserClockSource;
import org.ti.clockTreeTool.model.ClockTree;

public class SourceClocksDump {

        //format type: <name> <mode> <frequency>
        public static final int txtFormat = 2;

        /**
         * Blocks from getSourceClocks, cast to Block and to their concrete classes. Dumping
         * filters them by type, and loading indexes them by the running counter ctr.
         */
        ArrayList        sourceBlocks;

        /**
         * With a null tree, sourceBlocks stays null and dump or load cannot walk it.
         */
        public SourceClocksDump(ClockTree _clkTree) {
                /* Save all source clocks in a local list */
                if (_clkTree != null) {

                        sourceBlocks = _clkTree.getSourceClocks();
                }
        }

        /**
         * A format of -1 skips opening the file, so an existing file stays untouched. The finally
         * block closes the writer even when a write throws. IOExceptions are printed, and every
         * path returns false.
         */
        public boolean dumpSourceClocks(String _fileName, int _format, String _deviceName) {
                FileWriter writer;

                if (_format != -1) {

                        try {
                                writer = new FileWriter(_fileName);
                                try {

                                        dump_deviceName(writer, _deviceName);
                                        dumpSourceClocks(writer, _format);

                                } finally {
                                        writer.close();
                                }
                        } catch (IOException e) {
                                e.printStackTrace();
                        }

                }

                return false;
        }

        /**
         * Trims spaces at both ends and turns inner spaces into '_'. Example: " x y " becomes "x
         * y" and then "x_y". An all-space name becomes "", and null or empty input is returned
         * unchanged.
         */
        private String cleanSpaces(String _string) {
                /* Trim leading & trailing spaces, also replaces spaces in device name to '_' */

                String localString1 = _string;
                String localString2 = _string;

                if (_string != null && _string.length() > 0) {

                        int i;
                        /* cut leading spaces */
                        for (i = 0; i < _string.length(); i++) {
                                if (_string.charAt(i) == ' ') {
                                       localString1 = _string.substring(i+1, _string.length());
                                } else {
                                        break;
                                }
                        }
                        localString2 = localString1;

                        /* cut trailing spaces */
                        for (i = localString1.length()-1; i > -1; i--) {
                                if (localString1.charAt(i) == ' ') {
                                        localString2 = localString1.substring(0, i);
                                } else {
                                        break;
                                }
                        }

                        /* replace spaces in middle */
                        localString2 = localString2.replace(' ', '_');
                }

                return localString2;
        }

        /**
         * Returns the last space-separated token of the first line that starts with the
         * "DeviceName" token and has at least two tokens, or "" when there is none. The reader is
         * wrapped but not closed, so the caller must close and reopen the file before parsing
         * clock lines.
         */
        private String load_deviceName(FileReader _reader) {
                /* loads the device name string from the first DeviceName line of the file */
                String currentLine;
                String[] strings;
                BufferedReader input = new BufferedReader(_reader);

                try {
                        while((currentLine = input.readLine()) != null) {

                                strings = currentLine.split(" ");

                                /* parse the DeviceName from the file */
                                if (strings.length > 1) {
                                        if (strings[0].equals("DeviceName")) {
                                                return strings[strings.length-1];
                                        }
                                }
                        }

                } catch (IOException x) {
                        x.printStackTrace();
                }

                /* unknown device */
                return "";
        }

        /**
         * Cleaning makes the device name a single token, which the split in load_deviceName
         * returns whole.
         */
        private void dump_deviceName(FileWriter _writer, String _name) throws IOException {
                /* adds name line to dump file */
                _name = cleanSpaces(_name);
                _writer.write("DeviceName " + _name + '\n');
        }

        /**
         * Both block types write the same three fields through their concrete classes. Blocks of
         * any other type are skipped, so the file can have fewer lines than sourceBlocks has
         * entries. _format is not consulted.
         */
        private void dumpSourceClocks(FileWriter _writer, int _format) throws IOException {
                /* writes the clock source data to the file */
                int i;
                Block block;
                Block_PinClockSource clockSource;
                Block_UserClockSource userClock;

                for (i = 0; i < sourceBlocks.size(); i++) {
                        block = (Block)sourceBlocks.get(i);

                        /* 21: user clock source, 28: pin clock source */
                        if (block.getType() == 21){
                                userClock = (Block_UserClockSource)sourceBlocks.get(i);
                                // The fields are separated by single spaces, and loading expects
                                // exactly three tokens, so a clock name must not contain a space.
                                _writer.write(userClock.getName() + " " + userClock.getMode() + " " + userClock.getActiveOutputFrequency()  + "\n");

                        } else
                                if (block.getType() == 28) {
                                        clockSource = (Block_PinClockSource)sourceBlocks.get(i);
                                        _writer.write(clockSource.getName() + " " + clockSource.getMode() + " " + clockSource.getActiveOutputFrequency() + "\n");

                                }
                }
        }

        /**
         * The first reader is consumed by load_deviceName, so after a name match it is closed and
         * a fresh reader starts the clock parser at the top of the file. An empty name from
         * load_deviceName shows the unknown-device dialog, and a different name shows the
         * incompatible-device dialog; in both cases no clock is changed.
         */
        public boolean loadSourceClocks(String _fileName, int _format, String _deviceName) {

                if (_format != -1) {
                        try {
                                FileReader reader = new FileReader(_fileName);
                                String deviceName = load_deviceName(reader);
                                _deviceName = cleanSpaces(_deviceName);

                                if (deviceName != null && deviceName.length() > 0) {
                                        if (deviceName.equals(_deviceName)) {
                                                reader.close();
                                                reader = new FileReader(_fileName);
                                                loadSourceClocks(_fileName, reader, _format);

                                                /* TODO: Register values are loaded, update GUI? */
                                        }
                                        else {
                                                String message = "INCOMPATIBLE DEVICE TYPE " + deviceName + " OF FILE" + '\n' + _fileName + '\n';
                                                JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
                                        }
                                }
                                else {
                                        String message = "UNKNOWN DEVICE TYPE OF FILE" + '\n' + _fileName + '\n';
                                        JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
                                }

                                // After a match, reader points at the reopened reader, so this
                                // closes the second one.
                                reader.close();

                        } catch (FileNotFoundException e){
                                String message = "FILE NOT FOUND" + '\n' + _fileName + '\n';
                                JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
                        } catch (IOException x) {
                                x.printStackTrace();
                        }
                }

                return false;
        }

        /**
         * ctr picks the block to compare and counts lines whose name matched. So the n-th accepted
         * line must name the n-th entry of sourceBlocks. A line with a different name shows a
         * warning without advancing ctr, and the next line is then compared with the same block.
         */
        private void loadSourceClocks(String _fileName, FileReader _reader, int _format) {
                /* loads clock source data from a file */

                int mode = 0;
                int frequency = 0;
                int ctr;
                String[] strings;
                String currentLine;
                String name = "";

                BufferedReader input = null;
                input = new BufferedReader(_reader);

                try {
                        ctr = 0;
                        while((currentLine = input.readLine()) != null) {

                                strings = currentLine.split(" ");

                                /* parse the clock source data from the file */

                                if (strings.length == 2 && strings[0].equals("DeviceName")) {

                                        /* just a little anti-absurdity filter, if we start getting wrong file type */
                                        if (!strings[0].equals("DeviceName")) {

                                                String message = "CORRUPTED FILE FORMAT" + '\n' + _fileName + '\n';
                                                JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);

                                        }
                                } else {

                                        // Lines with any other token count, including blank lines
                                        // (which split into one empty token), each show a
                                        // "CORRUPTED FILE FORMAT" dialog.
                                        if (strings.length == 3) {
                                                Block block = (Block)sourceBlocks.get(ctr);

                                                if (block.getName().equals(strings[0])) {

                                                        /* try to parse the values */
                                                        try {
                                                                // Both values must be decimal ints. If either fails
                                                                // to parse, both become -1, which also fails the
                                                                // validity check below, so one bad line raises two
                                                                // dialogs.
                                                                mode = Integer.parseInt(strings[1]);
                                                                frequency = Integer.parseInt(strings[2]);
                                                        }
                                                        catch (NumberFormatException e) {
                                                                mode = -1;
                                                                frequency = -1;
                                                                String message4 = "Can't parse input values: \n" + strings[1] + " and/or " + strings[2] + '\n';
                                                                JOptionPane.showMessageDialog(new JFrame(), message4, "WARNING", JOptionPane.ERROR_MESSAGE);
                                                        }

                                                        // Accepts mode 0 or 1 with a non-negative frequency.
                                                        // Example: "CLK_A 1 24000000" is applied. "CLK_A 2
                                                        // 0" is reported, and the block keeps its old
                                                        // values.
                                                        if ((mode == 0 || 1 == mode) && frequency >= 0) {
                                                                /* if both values are somewhat valid */

                                                                /* 21: user clock source, 28: pin clock source */
                                                                if (block.getType() == 21) {
                                                                        Block_UserClockSource clockSource = (Block_UserClockSource)sourceBlocks.get(ctr);

                                                                        /* TODO: check if the freq is in bounds */
                                                                        clockSource.setMode(mode);
                                                                        clockSource.setActiveOutputFrequency(frequency);
                                                                } else
                                                                        if (block.getType() == 28) {
                                                                                Block_PinClockSource clockSource = (Block_PinClockSource)sourceBlocks.get(ctr);

                                                                                clockSource.setMode(mode);/* TODO: check if the freq is in bounds */
                                                                                clockSource.setActiveOutputFrequency(frequency);

                                                                        }

                                                        }
                                                        else {
                                                                /* incorrect data content in file */

                                                                String message = "Can't set mode or frequency " +
                                                                "Mode: " + '\n' + mode + " Frequency: " + frequency + " for input clock " + strings[0] + '\n';
                                                                JOptionPane.showMessageDialog(new JFrame(), message, "WARNING", JOptionPane.ERROR_MESSAGE);
                                                        }

                                                        // Advances whenever the name matched, even if the
                                                        // values were rejected, so one bad value does not
                                                        // shift later lines onto the wrong blocks.
                                                        ctr++;

                                                }
                                                else {
                                                        /* wrong clock name */
                                                        String message = "Can't find clock name \n" + strings[0] + '\n';
                                                        // The unmatched line is skipped, and ctr stays on
                                                        // the same block.
                                                        JOptionPane.showMessageDialog(new JFrame(), message, "WARNING", JOptionPane.ERROR_MESSAGE);
                                                }

                                        } else {
                                                /* wrong file format */
                                                String message = "CORRUPTED FILE FORMAT" + '\n' + _fileName + '\n';
                                                JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
                                        }
                                }
                        }

                }
                catch (IOException x) {
                        x.printStackTrace();
                }

        }



}
