/*
 * Reduces a wide tab-separated automobile file to eight selected columns: it skips the first line,
 * keeps columns 1, 9, 12, 14, 17, 18, 19 and 21 of each remaining line with blanks set to "0", and
 * writes the rows through Util.writeCollectionAbsolute. The output has the eight-column shape
 * AutomobileAtt parses.
 */
package com.melvevo.DbpediaFormat;

import com.melvevo.util.Util;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 *@description: 多属性补全
 */
public class automobileFormat {
    public static void main(String[] args) throws IOException {
        List<String> list = Util.readFileAbsolute("D:\\dbpedia_all_graph\\automobile_attribute.txt");
        List<String> result = new LinkedList<>();
        // Starting at 1 drops the first line; each later line needs at least 22 fields or the
        // indexing throws.
        for(int i = 1;i<list.size();i++){
            String[] StrRes = list.get(i).split("\t", -1);
            if(StrRes[1].equals("")){StrRes[1]="0";}
            if(StrRes[9].equals("")){StrRes[9]="0";}
            if(StrRes[12].equals("")){StrRes[12]="0";}
            if(StrRes[14].equals("")){StrRes[14]="0";}
            if(StrRes[17].equals("")){StrRes[17]="0";}
            if(StrRes[18].equals("")){StrRes[18]="0";}
            if(StrRes[19].equals("")){StrRes[19]="0";}
            if(StrRes[21].equals("")){StrRes[21]="0";}
            String tmp = StrRes[1]+"\t"+StrRes[9]+"\t"+StrRes[12]+"\t"+StrRes[14]+"\t"+StrRes[17]
                    +"\t"+StrRes[18]+"\t"+StrRes[19]+"\t"+StrRes[21];
            result.add(tmp);
        }
        Util.writeCollectionAbsolute("D:\\dbpedia_all_graph\\automobile_NA.txt",result);
    }
}
