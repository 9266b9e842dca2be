package com.obvivik.tuneup;

import com.ixvozo.toolkit.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs ps once, in the constructor. readProcesses consumes that single output stream and closes
 * it, so a second call returns an empty map.
 */
public class ProcessReader {
  private BufferedReader reader = null;

  public ProcessReader() {
    try {
      // Read the process list from the output of the ps command
      Process process = Runtime.getRuntime().exec("ps");
      reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    } catch (IOException e) {
      // If things fail here, we'll just return empty maps further on.
      Logger.error(e.getMessage());
    }
  }

  public Map<String, ProcessMonitor.ProcessStats> readProcesses() {
    /*
     * Only processes whose user name starts with u are collected.
     */
    Map<String, ProcessMonitor.ProcessStats> pstats = new HashMap<String, ProcessMonitor.ProcessStats>();
    if (reader != null) {
      try {
        String line = null;
        // We don't need headers
        reader.readLine();

        // While not EOF:
        while ((line = reader.readLine()) != null) {
          // Columns are split on runs of whitespace. Index 1 is taken as the PID and index 8 as
          // the name. A shorter line throws and is skipped by the inner catch.
          String[] values = line.split("\\s+");
          // Let's hope android processes belonging to apps will always use this convention:
          if (values[0].startsWith("u")) {
            try {
              String stringId = values[8];
              int processId = Integer.parseInt(values[1]);
              Long cpu = 0L;
              Long memory = 0L;
              // CPU and memory are always 0 here. Entries are keyed by name, so a repeated name
              // keeps the last PID read.
              pstats.put(stringId, new ProcessMonitor.ProcessStats(cpu, stringId, processId, memory));
            } catch (Exception e) {
              Logger.error(e.getMessage());
            }
          }
        }
      } catch (IOException e) {
        Logger.error(e.getMessage());
        // In case of IO exception just return the map so far
      } finally {
        try {
          reader.close();
        } catch (IOException e) {
          Logger.error(e.getMessage());
        }
      }
    }
    return pstats;
  }
}
