/*
 * Gathers PPLA printer commands as byte arrays, grouped by what they follow: bare control bytes,
 * codes sent after SOH, codes sent after STX, codes used inside a label format, and one EPL status
 * string. Several codes share a letter, so the prefix or the place in the format decides the
 * meaning. The letter constants come from getBytes without a charset, which yields the same single
 * byte for these ASCII letters in any ASCII-compatible default.
 */
package com.altania.e1.Impressora.Utilidades;

/**
 * PPLA command bytes. The driver joins them as text, so each one is kept as its ASCII bytes.
 */
public final class PPLA
{
    //Caracteres de Controle
    public static final byte[] SOH = {0x01};
    public static final byte[] STX = {0x02};
    public static final byte[] CR = {0x0D};
    public static final byte[] LF = {0x0A};

    //Comandos apos SOH
    public static final byte[] RESET = "#".getBytes();
    public static final byte[] STATUS = "A".getBytes();
    public static final byte[] DISABLE = "D".getBytes();

    //Comandos apos STX
    public static final byte[] ALTURA_GAP = "KG".getBytes();
    public static final byte[] TIPO_TRANSFERENCIA = "KT".getBytes();
    public static final byte[] BAUDRATE = "KD".getBytes();
    public static final byte[] SYMBOL_ASD = "y".getBytes();
    public static final byte[] TESTE = "T".getBytes();
    public static final byte[] USAR_METRICO = "m".getBytes();
    public static final byte[] USAR_IMPERIAL = "n".getBytes();
    public static final byte[] BACKFEED = "f".getBytes();
    public static final byte[] PRINT_ST_POS = "O".getBytes();
    public static final byte[] SENSOR_TRANSMISSIVO = "e".getBytes();
    public static final byte[] SENSOR_REFLEXIVO = "r".getBytes();
    public static final byte[] MODO_CONTINUO = "c".getBytes();
    public static final byte[] LENGTH = "M".getBytes();
    public static final byte[] LABEL = "L".getBytes();
    public static final byte[] FEED = "F".getBytes();
    public static final byte[] MEMORY_STATUS = "W".getBytes();
    public static final byte[] LIMPA_MEMORIA = "Q".getBytes();
    public static final byte[] LIMPA_MODULO = "q".getBytes();
    public static final byte[] ENVIA_IMAGEM = "I".getBytes();
    public static final byte[] EXCLUI_IMAGEM = "x".getBytes();

    //Comandos do formato da etiqueta
    public static final byte[] OFFSET_LINHA = "R".getBytes();
    public static final byte[] OFFSET_COLUNA = "C".getBytes();
    public static final byte[] VEL_IMPRESSAO = "P".getBytes();
    /**
     * Same byte as DISABLE; here it is a label format command rather than one sent after SOH.
     */
    public static final byte[] TAM_PIXEL = "D".getBytes();
    public static final byte[] CALOR = "H".getBytes();
    /**
     * Same byte as LIMPA_MEMORIA; only where it is sent tells the two apart.
     */
    public static final byte[] QTDE = "Q".getBytes();
    public static final byte[] EXIT = "E".getBytes();
    public static final byte[] NAO_CORTAR_ZERO = "z".getBytes();
    /**
     * Same byte as STATUS, used inside a label format instead of after SOH.
     */
    public static final byte[] LOGIC_IMG_MODE = "A".getBytes();
    /**
     * Same byte as LENGTH; the command context decides which one the printer reads.
     */
    public static final byte[] MIRROR = "M".getBytes();

    //Comando EPL
    public static final byte[] STATUS_EPL = "^ee".getBytes();
}
