package com.bridefen.android.io;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * 压缩和解压缩zip文件的类。
 */
public class ZipArchiver {
	private int bufferSize; // 缓冲大小
	private byte[] buffer;
	/**
	 * buffer and readCount are shared by compress and extract, so one ZipArchiver must not run two
	 * operations at the same time.
	 */
	private int readCount;
	private ZipOutputStream zipOutput;
	private ZipFile zipFile;

	/**
	 * 初始化类同时设置缓冲大小为512字节。
	 */
	public ZipArchiver() {
		this(512);
	}

	/**
	 * 设置缓冲大小为bufferSize。
	 * 
	 * @param bufferSize
	 *            缓冲大小
	 */
	public ZipArchiver(int bufferSize) {
		this.bufferSize = bufferSize;
		buffer = new byte[this.bufferSize];
	}

	/**
	 * 压缩文件。
	 * 
	 * @param inputPath
	 *            需要压缩的目录
	 * @param outputFile
	 *            目标文件路径
	 */
	public void compress(String inputPath, String outputFile) {
		File file = new File(inputPath);

		// 用于递归压缩时，在zip文件中记录目录
		String currentPath = file.getName();
		// IO failures are only printed; the method returns normally and the caller gets no signal.
		try {
			zipOutput = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(outputFile))); // 打开zip输出文件
			zipOutput.setComment("comment");// 为zip文件注释
			zipOutput.setEncoding("GBK");// 设置对zip文件中的文件名称进行编码的字符集
			zipOutput.setMethod(8);// 设置压缩方法
			zipOutput.setLevel(9);// 设置压缩级别
			writeEntries(file, zipOutput, currentPath);// 压缩指定目录
			zipOutput.close();// 关闭流
		} catch (IOException ioExcept) {
			ioExcept.printStackTrace();
		}
	}

	/**
	 * 递归压缩文件目录下的文件和目录。
	 * 
	 * @param file
	 *            源文件(夹)对象
	 * @param zipOutput
	 *            目标文件写流对象
	 * @param currentPath
	 *            当前源文件(夹)名称
	 * @throws IOException
	 *             IO异常
	 */
	private void writeEntries(File file, ZipOutputStream zipOutput,
			String currentPath) throws IOException {
		System.out.println("\ufffd\ufffd\ufffd\ufffd\u013f\u00bc\ufffd\ufffd" + file.getName());
		File fileList[] = file.listFiles();// 保存文件列表
		// An empty folder gets its own entry so it survives extraction; non-empty folders are
		// implied by the paths of their files.
		if (fileList.length == 0) {// 若文件夹为空
			System.out.println("\u0479\ufffd\ufffd\u0121\ufffdName:" + currentPath);
			zipOutput.putNextEntry(new ZipEntry(currentPath));// 在zip文件中创建目录
			zipOutput.closeEntry();// 关闭当前条目的输出流，准备下一条目的写入。
		} else {
			for (File f : fileList) {// 将文件(夹)逐个写入zip文件
				if (!f.isDirectory()) {
					System.out.println("\u0479\ufffd\ufffd\u0121\ufffdName:" + currentPath + File.separator
							+ f.getName());
					FileInputStream fileInput = new FileInputStream(f);
					// 把源文件生成在zip文件中对应的条目
					zipOutput.putNextEntry(new ZipEntry(currentPath + File.separator
							+ f.getName()));
					while ((readCount = fileInput.read(buffer)) > 0) {
						zipOutput.write(buffer, 0, readCount);
					}
					fileInput.close();
					zipOutput.closeEntry();
				} else { // 是目录的就继续递归调用
					// The relative path is carried down so entries keep the folder tree below the
					// top folder.
					writeEntries(f, zipOutput, currentPath + File.separator
							+ f.getName() + File.separator);
				}
			}
		}
	}

	/**
	 * 解压缩zip文件。
	 * 
	 * @param from
	 *            需要解压缩文件
	 * @param to
	 *            解压后的输出目录
	 */
	public void extract(String from, String to) {
		try {
			// 打开zip文件
			zipFile = new ZipFile(from);
			Enumeration iter = zipFile.getEntries(); // 枚举文件中所有实体
			ZipEntry entray = null;
			File outputFile;
			String targetPath = new File(to).getCanonicalPath();
			while (iter.hasMoreElements()) { // 重复直到文件中所有实体读完为止
				// 本地文件操作
				entray = (ZipEntry) iter.nextElement();
				// Entry names are taken as relative paths under the output directory.
				outputFile = new File(to + File.separator + entray.getName());
				// 跳过会解压到输出目录之外的条目
				String outputPath = outputFile.getCanonicalPath();
				// An entry is kept only if its canonical path is the target itself or lies below
				// it; appending the separator stops a sibling such as "/out2" from passing for
				// "/out", and names with ".." that resolve outside are skipped.
				if (!outputPath.equals(targetPath)
						&& !outputPath.startsWith(targetPath + File.separator)) {
					continue;
				}
				if (entray.isDirectory()) {
					outputFile.mkdirs();
					continue;
				}
				// Parents are created because a file entry may come with no directory entry before
				// it.
				File parent = outputFile.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				InputStream input = zipFile.getInputStream(entray);
				FileOutputStream output = new FileOutputStream(outputFile);
				while ((readCount = input.read(buffer)) > 0) {
					output.write(buffer, 0, readCount);
				}
				output.close();
				input.close();
			}
			zipFile.close();
		} catch (IOException ioExcept) {
			ioExcept.printStackTrace();
		}
	}

	/**
	 * 设置缓冲大小。
	 * 
	 * @param bufferSize
	 *            缓冲大小
	 */
	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}
}
